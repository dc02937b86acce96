package app.region;

import java.util.List;

import j.a.b.c_2;

public class Region implements c_2 {
    public int regionId;
    public String regionName;
    public int level;
    public int parentId;
    public Region parent;
    public List<c_2> children;

    @Override
    public String a() {
        return regionName;
    }

    @Override
    public List<c_2> b() {
        return children;
    }

    @Override
    public String getName() {
        return regionName;
    }

    @Override
    public Region getParent() {
        return parent;
    }
}
