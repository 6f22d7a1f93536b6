package com.lordedor.sidetransition;

public interface SideTransition {
}
