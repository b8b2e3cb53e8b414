/*
 * Holds one saved search as the DAO stores it. The fields are package-private so SearchHistoryDao
 * can set them directly when reading a row or after an insert; outside the package the item is
 * read only through its getters.
 */
package clent.android.ujp;

import java.util.Date;

/**
 * One saved search. The searched word is one column: the screens read it as name or text, the
 * manager as keyword. A new item takes the current time as its search time.
 */
public class SearchHistoryItem {

    /**
     * Null until the row is inserted; the DAO then sets it to the row id.
     */
    Long id;
    String keyword;
    String extra;
    String targetId;
    int type;
    Date searchTime;

    public SearchHistoryItem(Long id, String name, String extra, String targetId, int type) {
        // The search time is taken when the object is built, not when it is written to the
        // database.
        this(id, name, extra, targetId, type, new Date());
    }

    public SearchHistoryItem(Long id, String keyword, String extra, String targetId, int type,
            Date searchTime) {
        this.id = id;
        this.keyword = keyword;
        this.extra = extra;
        this.targetId = targetId;
        this.type = type;
        this.searchTime = searchTime;
    }

    public Long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getName() {
        return keyword;
    }

    public String getText() {
        return keyword;
    }

    public String getExtra() {
        return extra;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public Date getSearchTime() {
        return searchTime;
    }
}
