package com.lordedor.animation;

public final class R {
}
