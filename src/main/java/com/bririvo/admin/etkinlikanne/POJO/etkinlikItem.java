package com.bririvo.admin.etkinlikanne.POJO;

/**
 * One event as the server lists it. The server sends every field as a string; rating is the sum of
 * the votes and ratingsayi their count.
 */
public class etkinlikItem {
    private String id;
    private String kullaniciadi;
    private String amac;
    private String malzeme;
    private String text;
    private String image;
    private String rating;
    private String ratingsayi;
    private String tarih;
    private String mail;

    public String getId() {
        return id;
    }

    public String getKullaniciadi() {
        return kullaniciadi;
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

    public String getImage() {
        return image;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingsayi() {
        return ratingsayi;
    }

    public String getTarih() {
        return tarih;
    }

    public String getMail() {
        return mail;
    }
}
