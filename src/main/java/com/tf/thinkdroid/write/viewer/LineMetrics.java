package com.tf.thinkdroid.write.viewer;

final class LineMetrics {

    int lastChar;
    float width;
    float height;
    float maxWidth;
    float totalWidth;
    float totalHeight;
    float totalMaxWidth;

    private LineMetrics() {
    }

    final void extendBounds(float width, float height) {
        this.width = Math.max(this.width, width);
        this.height = Math.max(this.height, height);
        this.maxWidth = Math.max(this.maxWidth, width);
    }

    final void handleCharacter(int type, char character) {
        if(lastChar != type) {
            lastChar = type;

            if(character == '\n' || character == '\u000B') {
                if(type != 1) {
                    return;
                }
            }

            totalWidth = Math.max(width, totalWidth);
            totalHeight = Math.max(height, totalHeight);
            totalMaxWidth = Math.max(maxWidth, totalMaxWidth);

            maxWidth = 0;
            width = 0;
            height = 0;
        }
    }
}
