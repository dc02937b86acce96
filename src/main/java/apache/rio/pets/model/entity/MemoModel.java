/*
 * A greenDAO entity for a memo, stored in the table memoDb. EditMemoActivity fills it, stores it
 * and passes it to AlarmReceiver. notificationId gives the int id for the reminder, and toString
 * gives the JSON form.
 */
package apache.rio.pets.model.entity;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A memo with an optional reminder at {@link #time}; its JSON form (toString) travels in the alarm
 * intents and is read back with Gson.
 */
@Entity(nameInDb = "memoDb")
public class MemoModel {

    /**
     * Row key. It is null until the memo has been stored, and notificationId reads it.
     */
    @Id
    public Long id;
    public String title;
    public String subTitle;
    /**
     * Epoch milliseconds. It is shown with TimeUtils.formatDateTime and is the reminder time when
     * isWarn is true.
     */
    public long time;
    /**
     * When true, saving schedules a reminder. When false, saving only cancels any earlier one.
     */
    public boolean isWarn;
    /**
     * Set to the creation time of a new memo in EditMemoActivity. It does not change when the
     * reminder time is later edited.
     */
    public long sortKey;

    /**
     * Takes every column in declaration order. The empty constructor leaves id null, time 0 and
     * isWarn false.
     */
    public MemoModel(Long id, String title, String subTitle, long time, boolean isWarn, long sortKey) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.time = time;
        this.isWarn = isWarn;
        this.sortKey = sortKey;
    }

    public MemoModel() {
    }

    /** The notification and pending-intent id of this memo's reminder. */
    public int notificationId() {
        // Narrows the Long key to int. A null id gives 0, so every unsaved memo shares 0. A key
        // above Integer.MAX_VALUE wraps, for example 2147483648 becomes -2147483648.
        return id == null ? 0 : id.intValue();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsWarn() {
        return this.isWarn;
    }

    public void setIsWarn(boolean isWarn) {
        this.isWarn = isWarn;
    }

    public long getSortKey() {
        return this.sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public String toString() {
        // Gson writes all fields, leaving out null ones such as an unset id or title. Gson can
        // read the JSON back into a MemoModel.
        return new Gson().toJson(this);
    }
}
