/*
 * Changes the defaults of the four inherited int slots to 3, 1, 0, 2 and makes setField restore
 * those values, so slot 0 goes back to 3 and slot 3 to 2 where BaseProperties would give 0 for
 * both.
 */
package com.tf.write.model.properties;

public class OptionProperties extends BaseProperties {
    @Override
    protected void initDefaults() {
        super.initDefaults();
        this.intValues[0] = 3;
        this.intValues[3] = 2;
    }

    @Override
    public void setField(int i) {
        if (isFieldSet(i)) {
            int[] ints = this.intValues;
            int defaultValue;
            switch (i) {
                case 0:
                    defaultValue = 3;
                    break;
                case 1:
                    defaultValue = 1;
                    break;
                case 3:
                    defaultValue = 2;
                    break;
                default:
                    defaultValue = 0;
                    break;
            }
            ints[i] = defaultValue;
            clearInt(i);
        }
    }
}
