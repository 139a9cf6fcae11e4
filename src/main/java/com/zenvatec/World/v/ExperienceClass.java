package com.zenvatec.World.v;

/**
 * One experience or outlet as listed: its image URL, its id and its title.
 */
public class ExperienceClass {
    String Url, ExpId, Title;

    public ExperienceClass(String url, String expId, String title) {
        Url = url;
        ExpId = expId;
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public String getExpId() {
        return ExpId;
    }

    public String getTitle() {
        return Title;
    }
}
