package com.tf.spreadsheet.doc.format.parser;

/**
 * Token constants of the number-format grammar.
 */
public interface RawFormatParserConstants {
    /** Printable forms of the token kinds 0..73, for error reports (see TokenManager). */
    String[] tokenImage = { "<EOF>", "\"\\n\"", "\"@\"", "\"General\"", "\";\"", "\"#\"", "\"0\"", "\"?\"",
        "\"%\"", "\"/\"", "\"E\"", "\",\"", "\"-\"", "\"+\"", "\".\"", "\" \"", "<BRACKET>", "<17>", "<18>", "<19>",
        "<20>", "<DBNUM>", "<LOCALE>", "<MONTH_MINUTE>", "<DAY>", "<YEAR>", "<HOUR>", "<SECOND>", "<WEEKDAY>",
        "<ERA_YEAR>", "<ERA>", "<CALENDAR>", "\"AM/PM\"", "\"A/P\"", "<CJK_AMPM>", "\":\"", "<ELAPSED_HOURS>",
        "<ELAPSED_MINUTES>", "<ELAPSED_SECONDS>", "<39>", "\"[Black]\"", "\"[Blue]\"", "\"[Cyan]\"", "\"[Green]\"",
        "\"[Magenta]\"", "\"[Red]\"", "\"[White]\"", "\"[Yellow]\"", "<48>", "<49>", "<CONDITION>", "<51>", "<52>",
        "<53>", "<54>", "<55>", "<56>", "<57>", "<58>", "<59>", "<60>", "<61>", "<62>", "<DIGIT>", "<64>", "<SKIP_WIDTH>",
        "<66>", "<FILL>", "<68>", "<LITERAL>", "<70>", "<71>", "<72>", "<STRING>" };
}
