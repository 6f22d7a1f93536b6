/*
 * Resource that turns a context key code into a localized message about document content the
 * import filter does not support. The message bundle is loaded once, in the constructor, for the
 * locale current at that time. getResources2 caches one instance per activity, so a later locale
 * change does not reach it. Codes fall into the 1000, 2000, 3000 and 4000 ranges, each mapped to a
 * fixed bundle key. Unknown codes give an empty string and a verbose log line.
 */
package com.tf.thinkdroid.common.app;

import com.tf.base.TFLog;
import com.tf.common.api.Resource;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.util.HashSet;

final class TFActivity$14
  implements Resource
{
  final TFActivity activity;
  /**
   * Message bundle keyed by the IDS_, IDMS_ and ID_FILTER_ names used below, loaded through
   * TFActivity's class loader.
   */
  private LocalizedBundle unsupportedDataMessages;

  TFActivity$14(TFActivity activity)
  {
    this.activity = activity;
    this.unsupportedDataMessages = LocalizedBundle.getBundle("com.tf.common.filter.TFUnSupportedData", LocaleUtils.getCurrentLocale(), TFActivity.class.getClassLoader());
  }
  
  /**
   * Each case reads exactly one bundle key. Only code 3061 also pulls data from the document
   * context of the activity's current element.
   */
  public final String getDescription(ContextKey key)
  {
    String description;
    switch (key.getCode())
    {
    // 1001 to 1009 each map to one IDS_IMPORTMSG_COMMON_ key.
    case 1001:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_OCX");
      break;
    case 1002:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_OLE");
      break;
    case 1003:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_MACRO");
      break;
    case 1004:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_WORDART");
      break;
    case 1005:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_SMARTART");
      break;
    case 1006:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_DIAGRAM");
      break;
    case 1007:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_CHART");
      break;
    case 1008:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_DUOTONE");
      break;
    case 1009:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_COMMON_BRIGHTNESS_CONTRAST");
      break;
    // 2002 to 2017 map to IDMS_UC_ keys whose suffix is the code minus 2000, so 2012 gives
    // IDMS_UC_12. 2006 and 2007 have no case and fall to the default.
    case 2002:
      description = this.unsupportedDataMessages.getString("IDMS_UC_2");
      break;
    case 2003:
      description = this.unsupportedDataMessages.getString("IDMS_UC_3");
      break;
    case 2004:
      description = this.unsupportedDataMessages.getString("IDMS_UC_4");
      break;
    case 2005:
      description = this.unsupportedDataMessages.getString("IDMS_UC_5");
      break;
    case 2008:
      description = this.unsupportedDataMessages.getString("IDMS_UC_8");
      break;
    case 2009:
      description = this.unsupportedDataMessages.getString("IDMS_UC_9");
      break;
    case 2010:
      description = this.unsupportedDataMessages.getString("IDMS_UC_10");
      break;
    case 2011:
      description = this.unsupportedDataMessages.getString("IDMS_UC_11");
      break;
    case 2012:
      description = this.unsupportedDataMessages.getString("IDMS_UC_12");
      break;
    case 2013:
      description = this.unsupportedDataMessages.getString("IDMS_UC_13");
      break;
    case 2014:
      description = this.unsupportedDataMessages.getString("IDMS_UC_14");
      break;
    case 2015:
      description = this.unsupportedDataMessages.getString("IDMS_UC_15");
      break;
    case 2016:
      description = this.unsupportedDataMessages.getString("IDMS_UC_16");
      break;
    case 2017:
      description = this.unsupportedDataMessages.getString("IDMS_UC_17");
      break;
    // 3000 to 3058 each map to one ID_FILTER_MSG_ key. Numbers in between that have no case, such
    // as 3001 or 3054, go to the default.
    case 3000:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_HEADER_FOOTER_PICTURE");
      break;
    case 3010:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_CUSTOM_VIEW");
      break;
    case 3020:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_CF");
      break;
    case 3021:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_STYLE");
      break;
    case 3022:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_PHONETIC_GUIDE");
      break;
    case 3023:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_BACKGROUND");
      break;
    case 3030:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_SHARE_WORKBOOK");
      break;
    case 3031:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_SCENARIO");
      break;
    case 3043:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_DATA_VALIDATION");
      break;
    case 3044:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_TABLE");
      break;
    case 3045:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_DATA_CONSOLIDATION");
      break;
    case 3046:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_PIVOT_TABLE");
      break;
    case 3050:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_UNSUPPORTED_FILEPASS");
      break;
    case 3052:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_UNSUPPORTED_EXCEL_2007_WORKBOOK");
      break;
    case 3053:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_UNSUPPORTED_EXCEL_95_WORKBOOK");
      break;
    case 3055:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_WORKBOOK_PROTECTION");
      break;
    case 3056:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_WORKBOOK_FEATHDR11");
      break;
    case 3057:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_DATA_CALC_FEAT_PROTECTION");
      break;
    case 3058:
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_PIVOT_CHART");
      break;
    case 3061:
    {
      // The message for 3061 gets the function names that the document context stores under
      // calcUnsupportFunction. It is used as is when no such entry exists.
      description = this.unsupportedDataMessages.getString("ID_FILTER_MSG_DATA_UNSUPPORT_FUNCTION");
      ContextValue contextValue = DocumentContext.get(this.activity.getElement()).getEntry("calcUnsupportFunction");
      if (contextValue != null)
      {
        // The entry's value must be a HashSet of strings; any other type makes this cast throw
        // ClassCastException.
        HashSet functionNames = (HashSet)contextValue.value;
        StringBuilder names = new StringBuilder();
        // HashSet iteration order is unspecified, so the order of the names in the message can
        // vary between runs.
        for (String name : (HashSet<String>)functionNames)
        {
          names.append(name);
          names.append(",");
        }
        // This drops the trailing comma. For example, {SUM, AVG} builds "SUM,AVG," and becomes
        // "SUM,AVG" (the order may differ).
        names.deleteCharAt(names.length() - 1);
        // Every occurrence of %s in the message is replaced, not just the first.
        description = description.replaceAll("%s", names.toString());
      }
      break;
    }
    case 4001:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_SHOW_NOTES_HEADERFOOTER");
      break;
    // 4002 and 4003 share one message key.
    case 4002:
    case 4003:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_HANOUTMASTER");
      break;
    case 4004:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_NOTEMASTER");
      break;
    case 4005:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_MEMO");
      break;
    case 4006:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_TEXT_COLUMN");
      break;
    case 4007:
      description = this.unsupportedDataMessages.getString("IDS_IMPORTMSG_PHOTOALBUM");
      break;
    // Any code without a case, including gaps inside the ranges, ends here.
    default: 
      TFLog.verbose(TFLog.Category.COMMON, "Description not found.");
      description = "";
      break;
    }
    return description;
  }
}
