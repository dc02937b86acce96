/*
 * Node of a region tree built by RegionLoader. getText and getName both return regionName, and
 * parent and children are filled in by that loader's linking pass.
 */
package app.region;

import java.util.List;

import data.tree.node.TreeNode;

public class Region implements TreeNode {
    public int regionId;
    public String regionName;
    public int level;
    public int parentId;
    public Region parent;
    public List<TreeNode> children;

    @Override
    public String getText() {
        return regionName;
    }

    @Override
    public List<TreeNode> getChildren() {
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
