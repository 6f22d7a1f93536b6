/*
 * Maps a numeric document type to the Write, Calc or Show entry and stores, for each entry, class
 * names for its viewer open, editor open and save actions. On Dalvik, forType picks the _Android
 * entries, whose open-action names are empty and which give only a save class. Only the save class
 * name can be read through getSaveAction.
 */
package com.tf.common.framework.commonaction;

import com.tf.common.util.PlatformInfo;

/**
 * The document type definition. It includes the open and save action class names.
 */
public enum CommonActionType { 
    Write("com.tf.write.viewer.action.delegator.WriteOpenActionDelegator",
            "com.tf.write.viewer.action.delegator.WriteOpenActionDelegator",
            "com.tf.write.editor.action.delegator.WriteSaveActionDelegator"),
    Write_Android("",
            "",
            "com.tf.thinkdroid.write.editor.action.WriteSaveActionDelegator"),
    
    Calc("com.tf.cvcalc.view.framework.action.CVCalcOpenActionDelegator", 
            "com.tf.calc.view.framework.action.CalcOpenActionDelegator",
            "com.tf.calc.view.framework.action.CalcSaveActionDelegator"),
    Calc_Android("",
            "",
            "com.tf.thinkdroid.calc.edit.CalcAndroidSaveActionDelegator"),
    
    Show("com.tf.show.viewer.action.file.ShowOpenActionDelegator",
            "com.tf.show.viewer.action.file.ShowOpenActionDelegator",
            "com.tf.show.editor.action.file.ShowSaveActionDelegator"),
    Show_Android("",
            "",
            "com.tf.thinkdroid.show.action.AndroidShowSaveActionDelegator");
    
    private String viewerOpenAction;
    private String editorOpenAction;
    private String saveAction;
    
    private CommonActionType(String viewerOpenAction, String editorOpenAction, String saveAction) {
        this.viewerOpenAction = viewerOpenAction;
        this.editorOpenAction = editorOpenAction;
        this.saveAction = saveAction;
    }

    /**
     * @param documentType The document type
     * @return CommonActionType corresponding with document type
     */
    public static CommonActionType forType(int documentType) {
        CommonActionType type = null;
        // Type 1 is Calc, 2 is Write and 3 is Show. Any other value has no case and returns null,
        // so callers must handle null.
        switch (documentType) {
        
            case 1 :
                type = PlatformInfo.isDalvik() ? Calc_Android : Calc;
                break;
                    
            case 2 :
                // For example, forType(2) on Dalvik gives Write_Android, whose save action is the
                // thinkdroid WriteSaveActionDelegator. Off Dalvik it gives Write.
                type = PlatformInfo.isDalvik() ? Write_Android : Write;
                break;
                    
            case 3 :
                type = PlatformInfo.isDalvik() ? Show_Android : Show;
                break;
        }
        
        return type;
    }

    /**
     * Returns save action
     * @return the save action class name
     */
    public final String getSaveAction() {
        return saveAction;
    }
}
