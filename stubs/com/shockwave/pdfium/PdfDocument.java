/*
 * Stand-in for PdfDocument of PdfiumAndroid (com.shockwave.pdfium), whose served build needs native
 * code that cannot run on the JVM: a document's information entries (title, author, ...) and its
 * outline entries.
 */
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    public static class Meta {
        private final String title;
        private final String author;
        private final String subject;
        private final String keywords;
        private final String creator;
        private final String producer;
        private final String creationDate;
        private final String modDate;

        public Meta(String title, String author, String subject, String keywords, String creator,
                    String producer, String creationDate, String modDate) {
            this.title = title;
            this.author = author;
            this.subject = subject;
            this.keywords = keywords;
            this.creator = creator;
            this.producer = producer;
            this.creationDate = creationDate;
            this.modDate = modDate;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    /**
     * Nothing in this stub sets title or pageIdx or adds children, so getTitle gives null,
     * getPageIdx 0 and hasChildren false, unlike PdfiumAndroid, where PdfiumCore fills them from
     * the document's outline.
     */
    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        private String title;
        private long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
