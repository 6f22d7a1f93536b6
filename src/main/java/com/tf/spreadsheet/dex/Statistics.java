package com.tf.spreadsheet.dex;

import com.tf.spreadsheet.doc.func.FunctionException;

/** Statistics over plain numbers. */
public class Statistics {
    private static final Statistics INSTANCE = new Statistics();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** The sample standard deviation; #DIV/0! (error type 1) for fewer than two numbers. */
    public double stdDev(double[] numbers) throws FunctionException {
        int n = numbers.length;
        if (n < 2) {
            throw new FunctionException((byte) 1);
        }
        double mean = 0;
        for (int i = 0; i < n; i++) {
            mean += numbers[i];
        }
        mean /= n;
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (numbers[i] - mean) * (numbers[i] - mean);
        }
        return Math.sqrt(sum / (n - 1));
    }
}
