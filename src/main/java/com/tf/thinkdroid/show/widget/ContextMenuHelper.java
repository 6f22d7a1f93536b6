package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * ShowActivity와 관련된 ContextMenuContainer를 관리해주는 유틸리티
 * 
 * @see ContextMenuContainer
 */
public final class ContextMenuHelper {
    
    /** 컨텍스트 메뉴를 관리하는 컨테이너 */
    protected ContextMenuContainer menuContainer;

    /** Show의 구현체 <br/>
     *  (*주의) 이 클래스는 ShowActivity에 대한 의존을 가진다.
     */
	protected ShowActivity activity;

    /**
     * 컨텍스트 메뉴의 숨김 유무 설정을 위한 변수<br/>
     * suppressDismiss = true가 될 때만 메뉴의 hide()를 스킵함
     */
	private boolean suppressDismiss = false;

	/**
     * 내부에서 사용할 간단한 유틸리티
     * 
     * @param menuCategoryId 메뉴를 찾을 때 기준이 되는 항목
     * @param canCheckLabel 메뉴 아이템의 라벨 변경 유무
     * @param canCheckActionBar 클라이언트 영역의 컨텍스트 메뉴에 대해 Action Bar 메뉴의 Disable 관련 처리여부
     */
	private void prepareMenu(int menuCategoryId, boolean canCheckLabel, boolean canCheckActionBar) {
	    // 메뉴 컨테이너가 비어 있지 않으면 드롭 후 클리어
    	if (!menuContainer.isEmpty()) {
           // Any menu still open is dismissed and emptied before a new one is built, so two menus
           // never stack.
           menuContainer.dismiss();
           menuContainer.clear();
    	}
        // The activity hook runs before every show.
        activity.beforeContextMenu();
    }
	
	/**
	 * 컨텍스트 메뉴 보기 작업의 액티비티 가져오기
	 * @param context 컨텍스트
	 * @param mode 모드 번호
	 */
    public ContextMenuHelper(Context context, int mode) {
        // The context must be a ShowActivity or this cast throws.
        activity = (ShowActivity)context;
        menuContainer = new ContextMenuContainer(context, 7);
    }
    
    /** 컨텍스트 메뉴를 드롭 하는 것을 중지한다. */
    public final void dismissMenu() {
        // suppressDismiss skips exactly one dismiss and is then reset.
        if (!suppressDismiss) {
            menuContainer.dismiss();
            if (!menuContainer.isEmpty()) {
                menuContainer.clear();
            }
        } else {
            suppressDismiss = false;
        }
    }
    
    /**
     * 컨텍스트 메뉴를 보여준다
     * 
     * @param menuId 화면에 보여줄 메뉴의 리소스 ID
     * @param anchor 메뉴의 기준이 될 뷰
     * @param x 화면의 x 좌표 (anchor와 함께 팝업할 위치를 결정함.)
     * @param y 화면의 y 좌표 (anchor와 함께 팝업할 위치를 결정함.)
     * @param which 틱(checked) 표시를 나타내기 위한 위치
     */
    public final void showMenu(int menuId, View anchor, int x, int y, int which) {
        prepareMenu(menuId, false, false);
        
        // The current menu is recorded only when show reports success.
        if (menuContainer.show(menuId, anchor, x, y, which)) {
            menuContainer.setCurrentMenu(menuId);
        }
    }

    /**
     * y와 which 값을 함께 넘겨서 컨텍스트 메뉴를 보여준다.
     *
     * @param menuId 화면에 보여줄 메뉴의 리소스 ID
     * @param anchor 메뉴의 기준이 될 뷰
     * @param x 화면의 x 좌표 (anchor와 함께 팝업할 위치를 결정함.)
     * @param y 화면의 y 좌표 (anchor와 함께 팝업할 위치를 결정함.)
     * @param which 틱(checked) 표시를 나타내기 위한 위치
     * @param canCheckLabel 사용하지 않음
     * @param canCheckActionBar Action Bar 메뉴의 Disable 관련 처리여부
     */
    public final void showMenuWithValues(int menuId, View anchor,
    									 int x, int y, int which,
                                         boolean canCheckLabel, boolean canCheckActionBar) {
        prepareMenu(menuId, true, canCheckActionBar);
        
        // value1 and value2 box y and which but are never read; show gets y and which as plain arguments.
        Integer value1 = Integer.valueOf(y);
        Integer value2 = Integer.valueOf(which);
        if (menuContainer.show(menuId, anchor, x, y, which)) {
            menuContainer.setCurrentMenu(menuId);
        }
    }
    
    /** 메뉴 컨테이너의 키 처리 결과를 돌려준다. */
    public final boolean canShowMenuItem(int menuId, int x, int y, int menuItemId) {
       return menuContainer.handleKey(menuId, 2, y, menuItemId);
    }
    
    /** 컨텍스트 메뉴를 숨긴다. */
    public final void hideMenu() {
    	// Unlike dismissMenu, this ignores suppressDismiss and leaves the items in the container.
    	menuContainer.dismiss();
    }
}
