/*
 * A name and a pic string for one person entry. It inherits kindId, mediaDetailId and Serializable
 * from PlayDetailFeedItem and adds no logic.
 */
package com.renvenia.provider.dal.net.http.entity.play;

/**
 * A person (teacher) shown on the play detail page.
 */
public class PlayDetailItemPeople extends PlayDetailFeedItem {

    private String name;

    private String pic;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
