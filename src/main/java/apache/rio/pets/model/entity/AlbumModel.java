/*
 * A greenDAO entity for one album picture, stored in the table albumDb. It has both a full-field
 * constructor and an empty one, plus a getter and setter for each column.
 */
package apache.rio.pets.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A picture of the album: the picker's image id, time, name and file path.
 */
@Entity(nameInDb = "albumDb")
public class AlbumModel {

    /**
     * The image id the picker gave, kept apart from id, which is the row key of this table.
     */
    public int albumId;
    public long addTime;
    public String name;
    @Id
    public Long id;
    public String path;

    /**
     * Takes every column in declaration order. The no-argument constructor below leaves id null
     * and the other fields at their defaults.
     */
    public AlbumModel(int albumId, long addTime, String name, Long id, String path) {
        this.albumId = albumId;
        this.addTime = addTime;
        this.name = name;
        this.id = id;
        this.path = path;
    }

    public AlbumModel() {
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
