/*
 * Parses PDF function dictionaries or streams into Function objects and evaluates them. create
 * first reads the domain and range. It then fills the fields of one type: a sample table read from
 * the stream, exponential coefficients, or sub-functions built recursively. A missing piece makes
 * it return null. evaluate clamps the input, computes the outputs by type, and clamps them to the
 * range when one is given.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * PDF functions: type 0 (sampled), 2 (exponential) and 3 (stitching). Type 4 (PostScript
 * calculator) is not read and parses to null, as does any bad function.
 */
class Function implements Cloneable {
   int type;
   /**
    * inputs is half the domain length; outputs comes from the range and is replaced for types 2
    * and 3.
    */
   int inputs;
   int outputs;
   double[] domain;
   double[] range;
   // type 0
   int[] size;
   double[] encode;
   double[] decode;
   double[] samples;
   // type 2
   double[] c0;
   double[] c1;
   double exponent;
   // type 3
   Function[] functions;
   double[] bounds;

   static Function parse(Object object) {
      return create(object);
   }

   static Function create(Object object) {
      // A stream contributes its dictionary and a plain dictionary is taken as it is; anything
      // else is rejected.
      PDFDict dict = object instanceof PdfStream ? ((PdfStream)object).getDict() : (object instanceof PDFDict ? (PDFDict)object : null);
      if (dict == null) {
         ErrorLog.error(-1, "Expected function dictionary");
         return null;
      }

      Function function = new Function();
      Object type = dict.lookup("/FunctionType");
      // A missing or non-integer type becomes -1 and ends in the unsupported branch.
      function.type = type instanceof Integer ? (Integer)type : -1;
      function.domain = numbers(dict.lookup("/Domain"));
      function.range = numbers(dict.lookup("/Range"));
      if (function.domain == null || function.domain.length < 2) {
         ErrorLog.error(-1, "Function is missing domain");
         return null;
      }

      function.inputs = function.domain.length / 2;
      function.outputs = function.range != null ? function.range.length / 2 : 0;
      switch (function.type) {
      case 0:
         return function.readSampled(dict, object) ? function : null;
      case 2:
         function.c0 = numbers(dict.lookup("/C0"));
         function.c1 = numbers(dict.lookup("/C1"));
         // The defaults C0 [0] and C1 [1] give one output running from 0 to 1.
         if (function.c0 == null) {
            function.c0 = new double[]{0.0D};
         }

         if (function.c1 == null) {
            function.c1 = new double[]{1.0D};
         }

         Object n = dict.lookup("/N");
         function.exponent = n instanceof Number ? ((Number)n).doubleValue() : 1.0D;
         // The output count is the shorter coefficient array, whatever /Range says.
         function.outputs = Math.min(function.c0.length, function.c1.length);
         return function;
      case 3:
         Object list = dict.lookup("/Functions");
         function.bounds = numbers(dict.lookup("/Bounds"));
         function.encode = numbers(dict.lookup("/Encode"));
         if (!(list instanceof PdfArray) || function.bounds == null || function.encode == null) {
            return null;
         }

         PdfArray array = (PdfArray)list;
         function.functions = new Function[array.size()];
         for (int i = 0; i < array.size(); ++i) {
            if ((function.functions[i] = create(array.get(i))) == null) {
               return null;
            }

            // A stitched function has as many outputs as its widest sub-function.
            function.outputs = Math.max(function.outputs, function.functions[i].outputs);
         }

         // k sub-functions need exactly k - 1 bounds and at least 2k encode values.
         return function.bounds.length == array.size() - 1 && function.encode.length >= 2 * array.size() ? function : null;
      default:
         ErrorLog.error(-1, "Unsupported function type " + function.type);
         return null;
      }
   }

   private static double[] numbers(Object object) {
      if (!(object instanceof PdfArray)) {
         return null;
      }

      PdfArray array = (PdfArray)object;
      double[] result = new double[array.size()];
      for (int i = 0; i < result.length; ++i) {
         Object value = array.get(i);
         // Non-numeric entries read as 0.
         result[i] = value instanceof Number ? ((Number)value).doubleValue() : 0.0D;
      }

      return result;
   }

   private boolean readSampled(PDFDict dict, Object object) {
      double[] sizes = numbers(dict.lookup("/Size"));
      Object bps = dict.lookup("/BitsPerSample");
      // Sampled functions must be streams with a /Size entry per input, an integer /BitsPerSample
      // and a /Range, which sets the output count.
      if (!(object instanceof PdfStream) || sizes == null || sizes.length < this.inputs || !(bps instanceof Integer) || this.range == null) {
         return false;
      }

      this.size = new int[this.inputs];
      int count = 1;
      for (int i = 0; i < this.inputs; ++i) {
         this.size[i] = (int)sizes[i];
         count *= this.size[i];
      }

      this.encode = numbers(dict.lookup("/Encode"));
      if (this.encode == null) {
         this.encode = new double[2 * this.inputs];
         for (int i = 0; i < this.inputs; ++i) {
            // The default Encode maps each input domain onto [0, size - 1].
            this.encode[2 * i + 1] = this.size[i] - 1;
         }
      }

      this.decode = numbers(dict.lookup("/Decode"));
      if (this.decode == null) {
         this.decode = this.range;
      }

      PdfStream stream = (PdfStream)object;
      stream.reset();
      int bits = (Integer)bps;
      byte[] data = stream.readAll();
      stream.close();
      this.samples = new double[count * this.outputs];
      // The largest sample value; e.g. 8 bits give 255, so each sample is stored as value / 255 in
      // [0, 1].
      double max = (1L << bits) - 1;
      long buffer = 0;
      int available = 0;
      int pos = 0;
      for (int i = 0; i < this.samples.length; ++i) {
         // Samples are packed big-endian across byte boundaries; once the data runs out, the
         // remaining samples are 0.
         while (available < bits && pos < data.length) {
            buffer = buffer << 8 | data[pos++] & 255;
            available += 8;
         }

         int value = available >= bits ? (int)(buffer >> available - bits & (long)max) : 0;
         available -= Math.min(available, bits);
         this.samples[i] = value / max;
      }

      return true;
   }

   final void transform(double[] input, double[] output) {
      this.evaluate(input, output);
   }

   final void evaluate(double[] input, double[] output) {
      // x is the first input clamped to the first domain pair, and it drives types 2 and 3.
      double x = Math.max(this.domain[0], Math.min(this.domain[1], input[0]));
      switch (this.type) {
      case 0:
         int index = 0;
         int stride = 1;
         for (int i = 0; i < this.inputs; ++i) {
            double v = Math.max(this.domain[2 * i], Math.min(this.domain[2 * i + 1], input[i]));
            double span = this.domain[2 * i + 1] - this.domain[2 * i];
            // Each input is mapped through Encode and rounded to the nearest sample, without
            // interpolation; e.g. domain [0 1], encode [0 10] and input 0.34 give e 3.4, so sample
            // 3.
            double e = this.encode[2 * i] + (span == 0 ? 0 : (v - this.domain[2 * i]) / span) * (this.encode[2 * i + 1] - this.encode[2 * i]);
            int k = (int)Math.round(Math.max(0, Math.min(this.size[i] - 1, e)));
            // The index is row-major, with the first input varying fastest.
            index += k * stride;
            stride *= this.size[i];
         }

         for (int j = 0; j < this.outputs; ++j) {
            double s = this.samples[index * this.outputs + j];
            // The stored [0, 1] sample is stretched onto each output's Decode pair.
            output[j] = this.decode[2 * j] + s * (this.decode[2 * j + 1] - this.decode[2 * j]);
         }
         break;
      case 2:
         // e.g. N 2 and x 0.5 give t 0.25, so each output is c0 + 0.25 (c1 - c0).
         double t = Math.pow(x, this.exponent);
         for (int j = 0; j < this.outputs; ++j) {
            output[j] = this.c0[j] + t * (this.c1[j] - this.c0[j]);
         }
         break;
      default:
         int k = 0;
         // k counts the bounds at or below x; e.g. bounds [0.5] and x 0.7 select the second
         // function, with low 0.5 and high domain[1].
         while (k < this.bounds.length && x >= this.bounds[k]) {
            ++k;
         }

         double low = k == 0 ? this.domain[0] : this.bounds[k - 1];
         double high = k == this.bounds.length ? this.domain[1] : this.bounds[k];
         double position = high == low ? 0 : (x - low) / (high - low);
         // Only one input is passed on, remapped into the sub-function's Encode pair.
         double[] sub = {this.encode[2 * k] + position * (this.encode[2 * k + 1] - this.encode[2 * k])};
         this.functions[k].evaluate(sub, output);
      }

      if (this.range != null) {
         for (int j = 0; j < this.outputs && 2 * j + 1 < this.range.length; ++j) {
            output[j] = Math.max(this.range[2 * j], Math.min(this.range[2 * j + 1], output[j]));
         }
      }
   }

   /**
    * Object.clone is shallow, so arrays and sub-functions are shared with the copy.
    */
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         return this;
      }
   }
}
