/*
 * Immutable row: all five values come in through the constructor and are only read back. Unlike
 * the sent-list row, image is a string, the picture's address rather than its bytes, and id is
 * given by the caller.
 */
package com.bririvo.admin.etkinlikanne.POJO;

/**
 * One row of the local yap_etk table: an event marked done, with its picture's address.
 */
public class Sqliteetkinlikitemyapilan {
    private String amac;
    private String malzeme;
    private String text;
    private String image;
    private int id;

    public Sqliteetkinlikitemyapilan(String amac, String malzeme, String text, String image, int id) {
        this.amac = amac;
        this.malzeme = malzeme;
        this.text = text;
        this.image = image;
        this.id = id;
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

    public int getId() {
        return id;
    }
}
