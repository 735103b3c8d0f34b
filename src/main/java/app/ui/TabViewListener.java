package app.ui;

public interface TabViewListener
{
    /**
     * The single callback method. It receives the affected Tab.
     */
    void onTabChanged(Tab tab);
}
