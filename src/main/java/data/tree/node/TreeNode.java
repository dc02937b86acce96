package data.tree.node;

import java.util.List;

import top.defaults.view.PickerView;

/**
 * One node of the region tree (province, city, district) that the division picker shows: its
 * text is its name, and it knows its parent and children.
 */
public interface TreeNode extends PickerView.PickerItem {
    String getName();

    List<? extends TreeNode> getChildren();

    TreeNode getParent();
}
