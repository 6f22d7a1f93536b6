/*
 * Turns VML path text into an array of PathCommand objects once, in the constructor, and lets
 * callers append more afterwards. parse scans for command letters, trying two-letter names before
 * one-letter ones. It takes the text up to the next letter as that command's arguments and splits
 * it with splitArguments. It then cuts the argument list into groups of the command's argument
 * count, and each group becomes its own VmlPathSegment. Null path text is treated as empty, which
 * yields no commands.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Splits a VML path string ("m@0,0l21600,@1xe") into commands. A command letter may be followed
 * by several argument groups, which repeat the command; an empty argument is 0.
 */
public class VmlPathParser implements Serializable {

    private final String pathString;
    private PathCommand[] commands;

    public VmlPathParser(String pathString) {
        this.pathString = pathString == null ? "" : pathString;
        this.commands = parse(this.pathString);
    }

    public String getPathString() {
        return pathString;
    }

    public PathCommand[] getCommands() {
        return getSegments();
    }

    public PathCommand[] getSegments() {
        return commands;
    }

    /**
     * Each call builds a new array one longer, so an array handed out earlier by getSegments does
     * not show later additions.
     */
    public void addSegment(PathCommand segment) {
        PathCommand[] grown = new PathCommand[commands.length + 1];
        System.arraycopy(commands, 0, grown, 0, commands.length);
        grown[commands.length] = segment;
        commands = grown;
    }

    static PathCommand[] parse(String s) {
        ArrayList result = new ArrayList();
        int i = 0;
        int n = s.length();
        while (i < n) {
            char ch = s.charAt(i);
            if (!Character.isLetter(ch)) {
                i++;
                continue;
            }
            int type = -1;
            // two-letter names first
            if (i + 1 < n) {
                String two = s.substring(i, i + 2);
                // Only names from index 8 on are tried as two-letter names, and only 0 to 7 as
                // one-letter names by their first character; trying pairs first keeps a pair from
                // being read as two single commands.
                for (int t = 8; t < PathCommand.COMMAND_NAMES.length; t++) {
                    if (PathCommand.COMMAND_NAMES[t].equals(two)) {
                        type = t;
                        break;
                    }
                }
            }
            if (type >= 0) {
                i += 2;
            } else {
                for (int t = 0; t < 8; t++) {
                    if (PathCommand.COMMAND_NAMES[t].charAt(0) == ch) {
                        type = t;
                        break;
                    }
                }
                i++;
                // A letter that names no command is dropped, and the argument text after it is
                // then skipped as non-letters by the top of the loop.
                if (type < 0) {
                    continue;
                }
            }
            // collect the argument text up to the next command letter
            int start = i;
            // Only letters end the argument text, so signs, commas, digits, spaces and @
            // references all stay in it.
            while (i < n && !isCommandStart(s.charAt(i))) {
                i++;
            }
            ArrayList args = splitArguments(s.substring(start, i));
            int count = PathCommand.ARGUMENT_COUNTS[type];
            // A command whose argument count is 0 gets null, while a command that takes arguments
            // but is given none gets an empty array.
            if (count == 0 || args.isEmpty()) {
                result.add(new VmlPathSegment(type, count == 0 ? null : new Argument[0]));
                continue;
            }
            if (type == 18) {
                // a quadratic spline takes all its points at once
                result.add(new VmlPathSegment(type, (Argument[]) args.toArray(new Argument[args.size()])));
                continue;
            }
            // A short last group is padded with 0: with a count of 2, arguments 10,20,30 give
            // (10,20) and (30,0).
            for (int k = 0; k < args.size(); k += count) {
                Argument[] group = new Argument[count];
                for (int j = 0; j < count; j++) {
                    group[j] = k + j < args.size() ? (Argument) args.get(k + j) : new Argument(0);
                }
                int groupType = type;
                if (type == 16 || type == 17) {
                    // elliptical quadrants alternate between x- and y-first
                    groupType = ((k / count) % 2 == 0) ? type : 33 - type;
                }
                result.add(new VmlPathSegment(groupType, group));
            }
        }
        return (PathCommand[]) result.toArray(new PathCommand[result.size()]);
    }

    private static boolean isCommandStart(char ch) {
        // "width", "height" and the like never appear in path text, so any letter starts a command
        return Character.isLetter(ch);
    }

    /** "@1,,-20@3" gives @1, 0, -20, @3; ",5" gives 0, 5 and "5," gives 5, 0. */
    static ArrayList splitArguments(String text) {
        ArrayList args = new ArrayList();
        int i = 0;
        int n = text.length();
        boolean hadToken = false;
        char last = 0;
        while (i < n) {
            char ch = text.charAt(i);
            if (ch == ',') {
                // A comma with no token since the previous comma, or at the start, stands for an
                // empty argument of 0.
                if (!hadToken) {
                    args.add(new Argument(0));
                }
                hadToken = false;
                last = ch;
                i++;
            } else if (Character.isWhitespace(ch)) {
                i++;
            } else {
                // A token is one character of any kind followed by digits only, so "-20" and "@3"
                // are each one token, and the "@" of "@3" also ends the token before it;
                // whitespace separates tokens without adding a 0.
                int start = i;
                i++;
                while (i < n && Character.isDigit(text.charAt(i))) {
                    i++;
                }
                args.add(Argument.parse(text.substring(start, i)));
                hadToken = true;
                last = 'a';
            }
        }
        // A trailing comma means an empty last argument; whitespace does not change last, so "5, "
        // also ends with 0.
        if (last == ',') {
            args.add(new Argument(0));
        }
        return args;
    }
}
