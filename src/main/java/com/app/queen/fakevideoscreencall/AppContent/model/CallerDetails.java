package com.app.queen.fakevideoscreencall.AppContent.model;

/**
 * One saved caller, stored by Gson in the "caller" list: the picture and video are file paths.
 */
public class CallerDetails {
    String name;
    String number;
    String imguri;
    String videouri;

    public CallerDetails(String name, String number, String imguri, String videouri) {
        this.name = name;
        this.number = number;
        this.imguri = imguri;
        this.videouri = videouri;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImguri() {
        return imguri;
    }

    public String getVideouri() {
        return videouri;
    }
}
