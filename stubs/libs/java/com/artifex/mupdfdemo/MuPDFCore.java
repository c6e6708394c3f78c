// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFCore: no renderer; Apache PDFBox opens the file and
// counts its pages.
package com.artifex.mupdfdemo;

import android.content.Context;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

/**
 * PDF文档：打开时读出页数
 */
public class MuPDFCore {

    private final int pageCount;

    /**
     * @throws Exception when the file cannot be read or is not a PDF
     */
    public MuPDFCore(Context context, String filename) throws Exception {
        PDDocument document = PDDocument.load(new File(filename));
        try {
            pageCount = document.getNumberOfPages();
        } finally {
            document.close();
        }
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * Releases the document. The stand-in holds nothing: PDFBox closed the file once the pages were
     * counted.
     */
    public void onDestroy() {
    }
}
