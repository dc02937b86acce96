package lib.app.upgrade.callback;

/**
 * Result of UpgradeManager.checkUpgrade: true when the backend has a newer version than the
 * installed one.
 */
public interface UpgradeCallback {
    /**
     * false reaches this only when the manager was created with reportLatest set.
     */
    void onUpgradeChecked(boolean update);
}
