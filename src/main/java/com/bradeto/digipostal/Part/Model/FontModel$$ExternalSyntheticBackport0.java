/*
 * Declares an empty final class with no fields or methods.
 */
package com.bradeto.digipostal.Part.Model;

public final class FontModel$$ExternalSyntheticBackport0 {
}
