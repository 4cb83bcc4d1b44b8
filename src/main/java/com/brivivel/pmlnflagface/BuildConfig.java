package com.brivivel.pmlnflagface;

public final class BuildConfig {
}
