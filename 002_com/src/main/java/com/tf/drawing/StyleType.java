package com.tf.drawing;

public class StyleType {
    public Object effectRef;
    public Object fillRef;
    public Object fontRef;
    public Object lnRef;
}
