/*
 * Read-only holder for one user's id, name, two mail fields and date. With no constructor or
 * setters, the fields keep their defaults unless something sets them directly.
 */
package com.bririvo.admin.etkinlikanne.POJO;

/**
 * One registered user as the server lists it.
 */
public class Kullaniciitem {
    private int id;
    private String kullaniciadi;
    private String email;
    private String gmail;
    private String tarih;

    public int getId() {
        return id;
    }

    public String getKullaniciadi() {
        return kullaniciadi;
    }

    public String getEmail() {
        return email;
    }

    public String getGmail() {
        return gmail;
    }

    public String getTarih() {
        return tarih;
    }
}
