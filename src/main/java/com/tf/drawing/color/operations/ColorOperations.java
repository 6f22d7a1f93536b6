/*
 * Builds GroupColorOperation pipelines tagged with a ColorOperationConstants value by chaining
 * conversion steps and ColorTransform matrices that run in order on one ColorComponents. Red,
 * green and blue edits, tint, shade and inverse run between an inverse-gamma step and a gamma
 * step. Hue, saturation and luminance edits run between RGBtoHSL and HSLtoRGB, so channel rows 0,
 * 1 and 2 then mean hue, saturation and luminance. The code uses row 3 for alpha, the diagonal
 * entry of a row to scale that channel, and column 4 as the constant added to the row.
 */
package com.tf.drawing.color.operations;

import com.tf.drawing.color.operations.GroupColorOperation.ColorOperationConstants;

/**
 * Factory methods for grouped color operations.
 */
public final class ColorOperations {

    /**
     * Converts to HSL, adds 0.5 to hue, wraps hue back under 1 and converts back; for example hue
     * 0.8 becomes 1.3 and then 0.3.
     */
    public static GroupColorOperation createComplement() {
        GroupColorOperation groupCompOp = new GroupColorOperation(ColorOperationConstants.Complement);
        groupCompOp.add(new RGBtoHSL());
        ColorTransform ct = new ColorTransform();
        ct.setValue(0, 4, 0.5f);
        groupCompOp.add(ct);
        
        groupCompOp.add(new PickComponentRemainder(PickComponentRemainder.Target.HUE));
        groupCompOp.add(new HSLtoRGB());
        
        return groupCompOp;
    }

    /**
     * Replaces each of red, green and blue with the same weighted sum 0.213 R + 0.715 G + 0.072 B;
     * the weights sum to 1, so white stays 1 and pure red (1, 0, 0) becomes 0.213 in all three
     * channels. Alpha keeps its identity row, and no gamma steps surround the matrix.
     */
    public static GroupColorOperation createGrayScale() {
        GroupColorOperation grayScValueOp = new GroupColorOperation(ColorOperationConstants.GrayScale);
        ColorTransform ct = new ColorTransform();
        
        ct.setValue(0, 0, 0.213f);
        ct.setValue(0, 1, 0.715f);
        ct.setValue(0, 2, 0.072f);
        
        ct.setValue(1, 0, 0.213f);
        ct.setValue(1, 1, 0.715f);
        ct.setValue(1, 2, 0.072f);
        
        ct.setValue(2, 0, 0.213f);
        ct.setValue(2, 1, 0.715f);
        ct.setValue(2, 2, 0.072f);
        
        grayScValueOp.add(ct);
        
        return grayScValueOp;
    }
    
    /**
     * Between the gamma steps each RGB channel becomes 1 minus itself through a diagonal of -1 and
     * a constant of 1, so 0.25 becomes 0.75; alpha is untouched.
     */
    public static GroupColorOperation createInverse() {
        GroupColorOperation invValueOp = new GroupColorOperation(ColorOperationConstants.Inverse);
        invValueOp.add(new InvGammaCorrectOperation());
        
        ColorTransform ct = new ColorTransform();
        
        ct.setValue(0, 0, -1f);
        ct.setValue(0, 4, 1f);

        ct.setValue(1, 1, -1f);
        ct.setValue(1, 4, 1f);
        
        ct.setValue(2, 2, -1f);
        ct.setValue(2, 4, 1f);
        
        invValueOp.add(ct);
        
        invValueOp.add(new GammaCorrectOperation());
        
        return invValueOp;
    }

    /**
     * A one-step group around GammaConverter.applyGamma.
     */
    public static GroupColorOperation createGamma() {
        GroupColorOperation gammaOp = new GroupColorOperation(ColorOperationConstants.Gamma);
        
        gammaOp.add(new GammaCorrectOperation());
        
        return gammaOp;
    }

    /**
     * A one-step group around GammaConverter.applyInverseGamma.
     */
    public static GroupColorOperation createInvGamma() {
        GroupColorOperation invGammaOp = new GroupColorOperation(ColorOperationConstants.InvGamma);
        
        invGammaOp.add(new InvGammaCorrectOperation());
        
        return invGammaOp;
    }

    /**
     * Red (row 0) gets offset added after inverse gamma, then all channels are clamped before
     * gamma is reapplied.
     */
    public static GroupColorOperation createRedOff(float offset) {
        GroupColorOperation redOffOp = new GroupColorOperation(ColorOperationConstants.RedOff);
        
        wrapOffTransform(redOffOp, 0, offset);
        
        return redOffOp;
    }

    /**
     * Red is multiplied by value and clamped; for example value 1.5 on 0.8 gives 1.2, which the
     * clamp cuts to 1.
     */
    public static GroupColorOperation createRedMod(float value) {
        GroupColorOperation redModOp = new GroupColorOperation(ColorOperationConstants.RedMod);
        
        wrapModTransform(redModOp, 0, value);
        
        return redModOp;
    }

    /**
     * Red becomes value; unlike the offset and multiply variants, no clamp step follows.
     */
    public static GroupColorOperation createRedSet(float value) {
        GroupColorOperation redSetOp = new GroupColorOperation(ColorOperationConstants.RedSet);

        wrapSetTransform(redSetOp, 0, value);
        
        return redSetOp;
    }

    /**
     * Same pipeline as createRedOff with row 1, green.
     */
    public static GroupColorOperation createGreenOff(float offset) {
        GroupColorOperation greenOffOp = new GroupColorOperation(ColorOperationConstants.GreenOff);

        wrapOffTransform(greenOffOp, 1, offset);
        
        return greenOffOp;
    }

    /**
     * Same pipeline as createRedMod with row 1, green.
     */
    public static GroupColorOperation createGreenMod(float value) {
        GroupColorOperation greenModOp = new GroupColorOperation(ColorOperationConstants.GreenMod);

        wrapModTransform(greenModOp, 1, value);
        
        return greenModOp;
    }

    /**
     * Same pipeline as createRedSet with row 1, green.
     */
    public static GroupColorOperation createGreenSet(float value) {
        GroupColorOperation greenSetOp = new GroupColorOperation(ColorOperationConstants.GreenSet);

        wrapSetTransform(greenSetOp, 1, value);

        return greenSetOp;
    }

    /**
     * Same pipeline as createRedOff with row 2, blue.
     */
    public static GroupColorOperation createBlueOff(float offset) {
        GroupColorOperation blueOffOp = new GroupColorOperation(ColorOperationConstants.BlueOff);

        wrapOffTransform(blueOffOp, 2, offset);
        
        return blueOffOp;
    }
    
    /**
     * Same pipeline as createRedMod with row 2, blue.
     */
    public static GroupColorOperation createBlueMod(float value) {
        GroupColorOperation blueModOp = new GroupColorOperation(ColorOperationConstants.BlueMod);

        wrapModTransform(blueModOp, 2, value);
        
        return blueModOp;
    }
    
    /**
     * Same pipeline as createRedSet with row 2, blue.
     */
    public static GroupColorOperation createBlueSet(float value) {
        GroupColorOperation blueSetOp = new GroupColorOperation(ColorOperationConstants.BlueSet);

        wrapSetTransform(blueSetOp, 2, value);
        
        return blueSetOp;
    }
    
    /**
     * Alpha (row 3) is replaced by value: its diagonal is zeroed and value becomes the constant;
     * no gamma steps and no clamp are added.
     */
    public static GroupColorOperation createAlphaSet(float value) {
        GroupColorOperation alphaSetOp = new GroupColorOperation(ColorOperationConstants.AlphaSet);
        
        ColorTransform ct = new ColorTransform();
        ct.setValue(3,3,0);
        ct.setValue(3, 4, value);
        alphaSetOp.add(ct);
        
        return alphaSetOp;
    }
    
    /**
     * Alpha is scaled by value and then every channel is clamped; for example 0.8 times 0.5 gives
     * 0.4.
     */
    public static GroupColorOperation createAlphaMod(float value) {
        GroupColorOperation alphaModOp = new GroupColorOperation(ColorOperationConstants.AlphaMod);
        
        ColorTransform ct = new ColorTransform();
        ct.setValue(3,3,value);
        alphaModOp.add(ct);
        
        alphaModOp.add(new ApplyColorLimit());
        
        return alphaModOp;
    }

    /**
     * Alpha gets value added and is then clamped, so 0.7 plus 0.5 gives 1.2 and ends at 1.
     */
    public static GroupColorOperation createAlphaOff(float value) {
        GroupColorOperation alphaOffOp = new GroupColorOperation(ColorOperationConstants.AlphaOff);
        
        ColorTransform ct = new ColorTransform();
        ct.setValue(3,4,value);
        alphaOffOp.add(ct);
        
        alphaOffOp.add(new ApplyColorLimit());
        
        return alphaOffOp;
    }
    
    /**
     * Hue is replaced by value; unlike the other hue factories, no wrap step follows.
     */
    public static GroupColorOperation createHueSet(float value) {
        GroupColorOperation hueSetOp = new GroupColorOperation(ColorOperationConstants.HueSet);

        hueSetOp.add(new RGBtoHSL());

        ColorTransform ct = new ColorTransform();

        ct.setValue(0,0,0);
        ct.setValue(0, 4, value);
        hueSetOp.add(ct);

        hueSetOp.add(new HSLtoRGB());

        return hueSetOp;
    }

    /**
     * Hue is multiplied by value and then wrapped; for example 0.6 times 2 gives 1.2, which
     * becomes about 0.2.
     */
    public static GroupColorOperation createHueMod(float value) {
        GroupColorOperation hueModOp = new GroupColorOperation(ColorOperationConstants.HueMod);

        hueModOp.add(new RGBtoHSL());

        ColorTransform ct = new ColorTransform();
        ct.setValue(0, 0, value);

        hueModOp.add(ct);

        hueModOp.add(new PickComponentRemainder(PickComponentRemainder.Target.HUE));
        hueModOp.add(new HSLtoRGB());

        return hueModOp;
    }

    /**
     * Hue gets value added and is wrapped; the wrap only lowers values above 1, so a negative sum
     * stays negative.
     */
    public static GroupColorOperation createHueOff(float value) {
        GroupColorOperation hueOffOp = new GroupColorOperation(ColorOperationConstants.HueOff);

        hueOffOp.add(new RGBtoHSL());

        ColorTransform ct = new ColorTransform();
        ct.setValue(0, 4, value);

        hueOffOp.add(ct);

        hueOffOp.add(new PickComponentRemainder(PickComponentRemainder.Target.HUE));
        hueOffOp.add(new HSLtoRGB());

        return hueOffOp;
    }

    /**
     * Saturation is row 1 once the components are in HSL form.
     */
    public static GroupColorOperation createSatSet(float value) {
        GroupColorOperation satSetOp = new GroupColorOperation(ColorOperationConstants.SatSet);

        satSetOp.add(new RGBtoHSL());
        
        addSetTransform(satSetOp, 1, value);
        
        satSetOp.add(new HSLtoRGB());
        
        return satSetOp;
    }
    
    /**
     * Saturation is multiplied and clamped in HSL form, before converting back.
     */
    public static GroupColorOperation createSatMod(float value) {
        GroupColorOperation satModOp = new GroupColorOperation(ColorOperationConstants.SatMod);
        
        satModOp.add(new RGBtoHSL());
        
        addModTransform(satModOp, 1, value);
        
        satModOp.add(new HSLtoRGB());
        
        return satModOp;
    }
    
    public static GroupColorOperation createSatOff(float value) {
        GroupColorOperation satOffOp = new GroupColorOperation(ColorOperationConstants.SatOff);
        
        satOffOp.add(new RGBtoHSL());
        
        addOffTransform(satOffOp, 1, value);
        
        satOffOp.add(new HSLtoRGB());
        
        return satOffOp;
    }

    /**
     * Luminance is row 2 in HSL form, so this replaces it with value.
     */
    public static GroupColorOperation createLumSet(float value) {
        GroupColorOperation lumSetOp = new GroupColorOperation(ColorOperationConstants.LumSet);

        lumSetOp.add(new RGBtoHSL());

        addSetTransform(lumSetOp, 2, value);

        lumSetOp.add(new HSLtoRGB());
        
        return lumSetOp;
    }

    /**
     * Luminance is multiplied and clamped in HSL form; for example luminance 0.5 with value 0.75
     * gives 0.375.
     */
    public static GroupColorOperation createLumMod(float value) {
        GroupColorOperation lumModOp = new GroupColorOperation(ColorOperationConstants.LumMod);

        lumModOp.add(new RGBtoHSL());
        
        addModTransform(lumModOp, 2, value);
        
        lumModOp.add(new HSLtoRGB());

        return lumModOp;
    }

    public static GroupColorOperation createLumOff(float value) {
        GroupColorOperation lumOffOp = new GroupColorOperation(ColorOperationConstants.LumOff);

        lumOffOp.add(new RGBtoHSL());
        
        addOffTransform(lumOffOp, 2, value);
        
        lumOffOp.add(new HSLtoRGB());
        
        return lumOffOp;
    }
    
    /**
     * Each RGB channel becomes value times itself plus (1 - value), pulling it toward 1: value 0.6
     * on 0.5 gives 0.3 + 0.4 = 0.7. Value 1 leaves the color unchanged, and value 0 gives 1 in
     * every channel.
     */
    public static GroupColorOperation createTint(float value) {
        GroupColorOperation tintOp = new GroupColorOperation(ColorOperationConstants.Tint);

        tintOp.add(new InvGammaCorrectOperation());
        
        ColorTransform ct = new ColorTransform();
        
        ct.setValue(0, 4, 1f - value);
        ct.setValue(0, 0, value);
        
        ct.setValue(1, 4, 1f - value);
        ct.setValue(1, 1, value);
        
        ct.setValue(2, 4, 1f - value);
        ct.setValue(2, 2, value);
        
        tintOp.add(ct);
        
        tintOp.add(new GammaCorrectOperation());
        
        return tintOp;
    }
    
    /**
     * Each RGB channel is scaled by value between the gamma steps, pulling it toward 0: value 0.5
     * on 0.8 gives 0.4. No clamp follows.
     */
    public static GroupColorOperation createShade(float value) {
        GroupColorOperation shadeOp = new GroupColorOperation(ColorOperationConstants.Shade);

        shadeOp.add(new InvGammaCorrectOperation());
        
        ColorTransform ct = new ColorTransform();
        
        ct.setValue(0, 0, value);
        ct.setValue(1, 1, value);
        ct.setValue(2, 2, value);
        
        shadeOp.add(ct);
        
        shadeOp.add(new GammaCorrectOperation());
        
        return shadeOp;
    }

    /**
     * The offset is added in the space produced by applyInverseGamma rather than to the stored
     * channel values, and gamma is reapplied only after the clamp.
     */
    private static void wrapOffTransform(GroupColorOperation groupOp, int target, float offset) {
        groupOp.add(new InvGammaCorrectOperation());

        addOffTransform(groupOp, target, offset);

        groupOp.add(new GammaCorrectOperation());
    }

    private static void wrapModTransform(GroupColorOperation groupOp, int target, float value) {
        groupOp.add(new InvGammaCorrectOperation());

        addModTransform(groupOp, target, value);

        groupOp.add(new GammaCorrectOperation());
    }
    
    private static void wrapSetTransform(GroupColorOperation groupOp, int target, float value) {
        groupOp.add(new InvGammaCorrectOperation());

        addSetTransform(groupOp, target, value);

        groupOp.add(new GammaCorrectOperation());
    }
    
    /**
     * Zeroing the diagonal drops the old channel value and leaves only the constant, so the target
     * channel becomes value whatever its input was.
     */
    private static void addSetTransform(GroupColorOperation groupOp, int target, float value) {
        ColorTransform ct = new ColorTransform();
        
        ct.setValue(target, target, 0);
        ct.setValue(target, 4, value);
        
        groupOp.add(ct);
    }
    
    /**
     * Scales only the target channel through its diagonal entry, then appends a clamp that bounds
     * all four channels, not just the target.
     */
    private static void addModTransform(GroupColorOperation groupOp, int target, float value) {
        ColorTransform redColorTransform = new ColorTransform();

        redColorTransform.setValue(target, target, value);
        groupOp.add(redColorTransform);
        
        groupOp.add(new ApplyColorLimit());
    }

    /**
     * Adds offset to the target channel through column 4 and then clamps all channels; for example
     * 0.9 plus 0.3 gives 1.2, which is clamped to 1.
     */
    private static void addOffTransform(GroupColorOperation groupOp, int target, float offset) {
        ColorTransform ct = new ColorTransform();

        ct.setValue(target, 4, offset);
        groupOp.add(ct);
        
        groupOp.add(new ApplyColorLimit());
    }
}
