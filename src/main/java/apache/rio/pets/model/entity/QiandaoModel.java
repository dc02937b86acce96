/*
 * A greenDAO entity for one note, stored in the table qiandaoDb. It has both a full-field
 * constructor and an empty one, plus a getter and setter for each column.
 */
package apache.rio.pets.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A note (签到) row: its time and texts.
 */
@Entity(nameInDb = "qiandaoDb")
public class QiandaoModel {

    @Id
    public Long id;
    /**
     * The note's time, a long with its units set by whoever writes it.
     */
    public long qiandaoTime;
    public String title;
    public String subTitle;

    /**
     * Takes every column in declaration order. The empty constructor leaves id null and
     * qiandaoTime 0.
     */
    public QiandaoModel(Long id, long qiandaoTime, String title, String subTitle) {
        this.id = id;
        this.qiandaoTime = qiandaoTime;
        this.title = title;
        this.subTitle = subTitle;
    }

    public QiandaoModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getQiandaoTime() {
        return this.qiandaoTime;
    }

    public void setQiandaoTime(long qiandaoTime) {
        this.qiandaoTime = qiandaoTime;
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
}
