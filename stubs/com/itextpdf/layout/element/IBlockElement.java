// Stand-in for iText 7's IBlockElement (com.itextpdf.layout.element): what a Cell or Document takes as a block.
package com.itextpdf.layout.element;

public interface IBlockElement {
}
