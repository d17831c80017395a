/*
 * Plain holder for one feed item. The title stays null when the item has no title element.
 */
package melbedor.mcpe.minecraft.sword.models.rss;

/**
 * One item of an RSS feed.
 */
public class RSSEntry {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
