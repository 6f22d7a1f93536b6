/*
 * Maps each built-in table style id to the fully qualified name of the template class that draws
 * it. getTableStyleID turns an id read from a file into a constant, and TableStyleFactory then
 * loads the class through getTemplateClassName.
 */
package com.tf.show.doc.table.style.factory;

/**
 * The built-in table styles there are templates for: the style id a file names (a:tableStyleId)
 * and the template class in com.tf.show.doc.table.style.template that draws it.
 */
public enum TableStyleIDList {
    Theme_1("{2D5ABB26-0587-4C30-8999-92F81FD0307C}", "theme.TableStyle_Theme1"),
    Theme_1_Accent_1("{3C2FFA5D-87B4-456A-9821-1D502468CF0F}", "theme.TableStyle_Theme1_Accent1"),
    Theme_2("{5940675A-B579-460E-94D1-54222C63F5DA}", "theme.TableStyle_Theme2"),
    Theme_2_Accent_1("{D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7}", "theme.TableStyle_Theme2_Accent1"),
    Medium_1("{793D81CF-94F2-401A-BA57-92F5A7B2D0C5}", "medium.TableStyle_Medium1"),
    Medium_2("{073A0DAA-6AF3-43AB-8588-CEC1D06C72B9}", "medium.TableStyle_Medium2"),
    Medium_3("{8EC20E35-A176-4012-BC5E-935CFFF8708E}", "medium.TableStyle_Medium3"),
    Medium_4("{D7AC3CCA-C797-4891-BE02-D94E43425B78}", "medium.TableStyle_Medium4"),
    Dark_1("{E8034E78-7F5D-4C2E-B375-FC64B27BC917}", "dark.TableStyle_Dark1"),
    Dark_2("{5202B0CA-FC54-4496-8BCA-5EF66A818D29}", "dark.TableStyle_Dark2"),
    Dark_2_Accent_12("{0660B408-B3CF-4A94-85FC-2B1E0A45F4A2}", "dark.TableStyle_Dark2_Accent12"),
    Dark_2_Accent_34("{91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28}", "dark.TableStyle_Dark2_Accent34"),
    Dark_2_Accent_56("{46F890A9-2807-4EBB-B81D-B2AA78EC7F39}", "dark.TableStyle_Dark2_Accent56");

    private static final String TEMPLATE_PACKAGE = "com.tf.show.doc.table.style.template.";

    private final String styleId;
    private final String templateClass;

    private TableStyleIDList(String styleId, String templateClass) {
        this.styleId = styleId;
        // The prefix is added here, so templateClass always holds a fully qualified name ready for
        // Class.forName.
        this.templateClass = TEMPLATE_PACKAGE + templateClass;
    }

    /** The id files name the style by. */
    public final String getStyleId() {
        return styleId;
    }

    /**
     * This is package-private, so only the factory package reads the class name.
     */
    final String getTemplateClassName() {
        return templateClass;
    }

    /** The style of the id (braces and case do not matter), or null. */
    public static TableStyleIDList getTableStyleID(String id) {
        if (id == null) {
            return null;
        }
        // The id is trimmed and then compared both as it is and wrapped in braces. For example, "
        // 2d5abb26-0587-4c30-8999-92f81fd0307c " matches Theme_1 on the braced form.
        String key = id.trim();
        // This is a linear scan in declaration order, and the first match wins.
        for (TableStyleIDList s : values()) {
            if (s.styleId.equalsIgnoreCase(key) || s.styleId.equalsIgnoreCase("{" + key + "}")) {
                return s;
            }
        }
        return null;
    }

    /**
     * toString gives the style id, not the constant name, whereas the factory's error message uses
     * name().
     */
    @Override
    public String toString() {
        return styleId;
    }
}
