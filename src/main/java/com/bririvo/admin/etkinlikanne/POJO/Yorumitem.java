package com.bririvo.admin.etkinlikanne.POJO;

/**
 * One comment as the server lists it; id is the id of the event it was written on.
 */
public class Yorumitem {
    private String yorumid;
    private String id;
    private String kullaniciadi;
    private String yorum;
    private String tarih;

    public String getYorumid() {
        return yorumid;
    }

    public String getId() {
        return id;
    }

    public String getKullaniciadi() {
        return kullaniciadi;
    }

    public String getYorum() {
        return yorum;
    }

    public String getTarih() {
        return tarih;
    }
}
