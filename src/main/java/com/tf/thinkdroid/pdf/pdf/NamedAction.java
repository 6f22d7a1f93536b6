package com.tf.thinkdroid.pdf.pdf;

/** A Named action (FirstPage, PrevPage, NextPage, LastPage), name without its slash. */
public final class NamedAction {
   public String name;

   public NamedAction(String name) {
      this.name = name;
   }
}
