/*
 * A marker interface that adds nothing to TabViewListener's single tab-change callback.
 */
package app.ui;

public interface TabViewCallback extends TabViewListener
{
}
