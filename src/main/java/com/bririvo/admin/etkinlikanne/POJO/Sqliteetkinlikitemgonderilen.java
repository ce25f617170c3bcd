package com.bririvo.admin.etkinlikanne.POJO;

/**
 * One row of the local gon_etk table: an event this user shared, with its picture's bytes.
 */
public class Sqliteetkinlikitemgonderilen {
    private int id;
    private String amac;
    private String malzeme;
    private String text;
    private byte[] image;

    public Sqliteetkinlikitemgonderilen(String amac, String malzeme, String text, byte[] image) {
        this.amac = amac;
        this.malzeme = malzeme;
        this.text = text;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getAmac() {
        return amac;
    }

    public String getMalzeme() {
        return malzeme;
    }

    public String getText() {
        return text;
    }

    public byte[] getImage() {
        return image;
    }
}
