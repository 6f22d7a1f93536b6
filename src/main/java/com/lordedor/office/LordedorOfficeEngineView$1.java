/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lordedor.office;

class LordedorOfficeEngineView$1 {
}
