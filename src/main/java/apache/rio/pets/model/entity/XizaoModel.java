/*
 * A greenDAO entity for one bath record, stored in the table xizaoDb. It has both a full-field
 * constructor and an empty one, plus a getter and setter for each column.
 */
package apache.rio.pets.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A bath (洗澡) record: its time and texts; ids count up (AUTOINCREMENT).
 */
@Entity(nameInDb = "xizaoDb")
public class XizaoModel {

    @Id(autoincrement = true)
    public Long id;
    /**
     * The bath time, a long with its units set by whoever writes it.
     */
    public long xizaoTime;
    public String title;
    public String subTitle;

    /**
     * Takes every column in declaration order. A null id lets the database assign the next key on
     * insert.
     */
    public XizaoModel(Long id, long xizaoTime, String title, String subTitle) {
        this.id = id;
        this.xizaoTime = xizaoTime;
        this.title = title;
        this.subTitle = subTitle;
    }

    public XizaoModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getXizaoTime() {
        return this.xizaoTime;
    }

    public void setXizaoTime(long xizaoTime) {
        this.xizaoTime = xizaoTime;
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
