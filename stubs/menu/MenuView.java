// Stand-in for the widget library's popup menu view menu.MenuView (not served): only its type is
// used (MenuLayout.getMenuView).
package menu;

public class MenuView {
}
