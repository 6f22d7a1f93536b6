package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.WidgetUtil;
import com.tf.thinkdroid.common.widget.actionitem.TouchTextButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ContextMenuContainer {
  protected HashMap/*<Integer, TFContextMenu>*/ menusByKey = new HashMap(); // Key -> TFContextMenu(hashmap)
  protected HashMap/*<Integer, LinearLayout>*/ buttonsById = new HashMap();
  /**
   * MIN_VALUE means no current menu; getCurrentMenu returns null until setCurrentMenu names a
   * registered id.
   */
  protected int currentMenuId = Integer.MIN_VALUE;
  protected int style = 0;
  protected Context context;

  /* the point(x,y) where user clicked for launch of current context menu */
  protected Integer anchorX = null;
  protected Integer anchorY = null;


  /** the max line of ContextMenuButton text. **/
  protected final int lineLimit = 2;

  public ContextMenuContainer(Context context, int style){
    this.context = context;
    this.style = style;
  }
  /**
   * Reset buttons to normal state.
   */
  private static void resetButtons(TFContextMenu menu) {
    // Only TouchTextButton items are released; other items keep their state.
    Vector menuItems = menu.getItems();
    for (Iterator iter = menuItems.iterator(); iter.hasNext();) {
      View view = (View) iter.next();
      if (view instanceof TouchTextButton) {
        ((TouchTextButton)view).release();
      }
    }
  }

 /**
  * Returns the context menu object which has the specified ID.
  * @param  menuId   Menu ID.
  * @return Popup Menu.
  */
  private TFContextMenu getMenu(int menuId){
    // Returns null for ids that were never added.
    return (TFContextMenu)menusByKey.get(menuId);
  }

  /**
   * Returns current popup menu.
   * @return Popup menu.
   */
  public final TFContextMenu getCurrentMenu(){
    return getMenu(currentMenuId);
  }

  public final void setCurrentMenu(int menuId){
    // Not checked against menusByKey.
    currentMenuId = menuId;
  }

  /**
   * @param menuId 현재 contextMenu의 menuId
   * @param buttonId Click시 발생하는 buttonId
   * @param title String Title
   * @param icon Image Icon
   */
  public final void addButton(int menuId, int buttonId, final String title, int icon) {
    LinearLayout button;
    // The icon resource is passed only to the icon variant, which uses buttonId as its view id.
    if(WidgetUtil.useIconMenu(context)) {
      button = new ContextMenuContainer$ContextIconMenuButton(this, context, title, icon, buttonId);
    } else {
      button = new ContextMenuButton(this, context, menuId, buttonId, title, null, null);
    }
    // A repeated buttonId replaces the map entry, but the earlier button stays in its menu.
    buttonsById.put(buttonId, button);
    TFContextMenu menu;
    // Menus are created lazily, one per menuId.
    if (!menusByKey.containsKey(menuId)) {
      menu = new TFContextMenu(this.context);
      menusByKey.put(menuId, menu);
    } else {
      menu = (TFContextMenu)menusByKey.get(menuId);
    }
    menu.addItem(button);
  }

  /**
   * Checks if given location is in popup menu range.
   * @param  menuId   Menu ID.
   * @param  xx       X coordinate from <code>MotionEvent</code>
   * @param  yy       Y coordinate from <code>MotionEvent</code>
   * @return If true, popup menu, else not popup menu.
   */
  public final boolean handleKey(int menuId, int t, int xx, int yy){
    TFContextMenu menu = getMenu(menuId);
    // Returns false when no menu is registered under menuId.
    return menu != null && menu.isPositionValid(t, xx, yy);
  }

  public final boolean show(int menuId, View parent, int gravity, int xx, int yy) {
    // Unlike showAnchored, this leaves currentMenuId and the anchor unchanged. Returns false when
    // the menu is unknown.
    boolean result = false;
    TFContextMenu menu = getMenu(menuId);
    if (menu != null) {
      resetButtons(menu);
      menu.showAtLocation(parent, gravity, xx, yy);
      result = true;
    }

    return result;
  }

  /**
   * Shows context menu and remembers the point it was launched from.
   * @param menuId   Menu ID
   * @param anchorCallingView view the menu is shown on
   * @param gravity  Gravity
   * @param xx       X position
   * @param yy       Y position
   * @param anchorX  X of the launch point
   * @param anchorY  Y of the launch point
   * @return show
   */
  public final boolean showAnchored(int menuId, View anchorCallingView, int gravity, int xx, int yy, Integer anchorX, Integer anchorY) {
    boolean result = false;
    TFContextMenu menu = getMenu(menuId);
    if (menu != null) {
      resetButtons(menu);
      menu.showAtLocation(anchorCallingView, gravity, xx, yy);
      // The anchor is stored only when a menu was shown. Icon buttons with an invoker read it in
      // onClick.
      this.anchorX = anchorX;
      this.anchorY = anchorY;

      result = true;
    }
    return result;
  }

  /**
   * Hides current popup menu.
   */
  public final void dismiss(){
    try{

      // The anchor is cleared before hide(), so it is reset even if hiding throws.
      anchorX = null;
      anchorY = null;

      // Hides only the menu under currentMenuId, which may not be the last one shown.
      TFContextMenu menu = getMenu(currentMenuId);
      if (menu != null) {
        menu.dismiss();
      }
    }catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * clear contextMenu
   */
  public final void clear(){
    // currentMenuId and the anchor are kept.
    menusByKey.clear();
    buttonsById.clear();
  }

  public final boolean isEmpty() {
    return menusByKey.isEmpty();
  }
}
