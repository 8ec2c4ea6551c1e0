/*
 * Abstract menu layout base that stores a caller-set screen width; getDirection returns 0 and
 * getMenuView returns null.
 */
package menu;

public abstract class MenuLayout {
    public int screenWidth;

    public int getMenuWidth(){
        throw null;
    }

    public int getMenuItemCount(){
        throw null;
    }

    public int getDirection(){
        return 0;
    }

    public MenuView getMenuView(){
        return null;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
