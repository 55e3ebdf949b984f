/*
 * Part of the stand-in for the app's back end (stubs/server). Serves the addresses the server hands
 * out in its answers rather than the NetApi constants: channel arrays (channels/<name>.json), paged
 * list pages under every list file name the app derives (list.json, list_N.json, list_1_0.shtml,
 * ...), article HTML pages and video/live/gallery content JSON (content/<id>.*), simple HTML pages
 * (page/, share/, include/, baoliao/), generated placeholder PNG images (images/), small placeholder
 * media files (media/), files the app uploaded (upload/), audio book details (listen/book/) and the
 * few fixed-host paths the code names (category.json, content_N.shtml).
 */
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Content {
    /** File names (without extension) of a list's first page; page N adds "_N". */
    private static final Set<String> LIST_BASES = Set.of("list", "list_news", "list_v1_7", "list_news_2_0", "list_2_0",
            "news", "list_new_3", "list_news_4_3", "list_1_0", "list_news_2", "tv_broadcast_list");
    private static final Pattern LIST_FILE = Pattern.compile("^(.*/)?([a-z0-9_]+)\\.(shtml|json)$");

    private final Store s;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    Content(Store s) {
        this.s = s;
    }

    Object serve(Req r) {
        String p = r.path;
        Matcher m;
        if ((m = Pattern.compile("^channels/(\\w+)\\.json$").matcher(p)).matches()) {
            return NewsApi.channels(s, m.group(1));
        }
        // Any path under images/ gets a PNG made here, coloured from the name's hash, whatever the
        // name or extension; png() always returns bytes, so this branch never gives a not-found
        // reply, where a real image host sends the stored picture or fails.
        if (p.startsWith("images/")) return J.Res.bytes("image/png", png(p));
        if (p.startsWith("media/")) return media(p);
        if (p.startsWith("upload/")) {
            byte[] b = s.uploads.get(p);
            return b == null ? J.Res.notFound() : J.Res.bytes(mime(p), b);
        }
        if ((m = Pattern.compile("^content/(\\w+)\\.shtml$").matcher(p)).matches()) return NewsApi.articlePage(s, m.group(1));
        if ((m = Pattern.compile("^content/(\\w+)\\.json$").matcher(p)).matches()) return NewsApi.contentJson(s, m.group(1));
        if ((m = Pattern.compile("^baoliao/(\\w+)\\.shtml$").matcher(p)).matches()) return NewsApi.baoliaoPage(s, m.group(1));
        if ((m = Pattern.compile("^listen/book/(\\w+)\\.json$").matcher(p)).matches()) return ListenApi.book(s, m.group(1));
        if (p.equals("community/slide.json")) return CommunityApi.slides(s);
        if ((m = Pattern.compile("^community/post/(\\w+)\\.json$").matcher(p)).matches()) return CommunityApi.postInfo(s, r, m.group(1));
        if (p.endsWith("category.json")) return ListenApi.categories(s);
        if ((m = Pattern.compile("^(?:.*/)?content_\\d+\\.shtml$").matcher(p)).matches()) return NewsApi.information(s, r.p("article_id"));
        if ((m = Pattern.compile("^pay/(\\w+)\\.html$").matcher(p)).matches()) return ListenApi.payPage(s, m.group(1));
        if (p.startsWith("page/") || p.startsWith("share/") || p.startsWith("include/")) return NewsApi.page(s, r, p);
        if ((m = LIST_FILE.matcher(p)).matches()) {
            int page = listPage(m.group(2), r);
            if (page > 0) return list(r, m.group(1) == null ? "" : m.group(1), page);
        }
        return null;
    }

    /** The page number a list file name stands for, or 0 when it is not a list file. */
    private static int listPage(String stem, Req r) {
        if (LIST_BASES.contains(stem)) return r.page();
        Matcher m = Pattern.compile("^(.*)_(\\d+)$").matcher(stem);
        if (m.matches() && LIST_BASES.contains(m.group(1))) return Math.max(1, Integer.parseInt(m.group(2)));
        return 0;
    }

    /** The list page of a folder: news/<channel>/, topic/<id>/, company/<id>/<tab>/, television/, broadcast/. */
    private Object list(Req r, String dir, int page) {
        String[] d = dir.split("/");
        List<JsonObject> items;
        String id;
        String name;
        if (d.length >= 2 && d[0].equals("news")) {
            id = d[1];
            items = s.articlesWhere("ch", id);
            name = NewsApi.channelName(s, id);
        } else if (d.length >= 2 && d[0].equals("topic")) {
            id = d[1];
            JsonObject t = s.articles.get(id);
            items = new ArrayList<>();
            if (t != null) {
                for (var e : Store.arr(t, "items")) {
                    JsonObject a = s.articles.get(e.getAsString());
                    if (a != null) items.add(a);
                }
            }
            name = t == null ? "专题" : J.s(t, "title");
        } else if (d.length >= 3 && d[0].equals("company")) {
            id = d[1] + "_" + d[2];
            items = new ArrayList<>();
            for (JsonObject a : s.articlesWhere("company", d[1])) {
                boolean video = "1".equals(J.s(a, "doc_type"));
                if (d[2].equals("dynamic") || (d[2].equals("video") == video)) items.add(a);
            }
            name = NewsApi.companyTitle(s, d[1]);
        } else if (d.length >= 1 && d[0].equals("television")) {
            id = "tv";
            items = s.articlesWhere("ch", "tv");
            name = "电视";
        } else if (d.length >= 1 && d[0].equals("broadcast")) {
            id = "radio";
            items = s.articlesWhere("ch", "radio");
            name = "广播";
        } else {
            return null;
        }
        return NewsApi.listPage(s, id, name, items, page);
    }

    // ---------------------------------------------------------------- placeholder files

    private static String mime(String p) {
        String l = p.toLowerCase();
        if (l.endsWith(".png")) return "image/png";
        if (l.endsWith(".jpg") || l.endsWith(".jpeg")) return "image/jpeg";
        if (l.endsWith(".gif")) return "image/gif";
        if (l.endsWith(".mp4")) return "video/mp4";
        if (l.endsWith(".mp3")) return "audio/mpeg";
        if (l.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (l.endsWith(".pdf")) return "application/pdf";
        if (l.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private Object media(String p) {
        String l = p.toLowerCase();
        if (l.endsWith(".m3u8")) {
            // Every .m3u8 name gets the same one-segment playlist that points at media/segment.ts,
            // a path media() answers with the placeholder bytes below, so a player finds no real
            // video in it.
            return J.Res.text(mime(p), "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n"
                    + s.url("media/segment.ts") + "\n#EXT-X-ENDLIST\n");
        }
        if (l.endsWith(".pdf")) {
            return J.Res.text(mime(p), "%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n");
        }
        if (l.endsWith(".gif")) {
            return J.Res.bytes(mime(p), new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                    (byte) 0x33, (byte) 0x66, (byte) 0x99, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, '!', (byte) 0xF9, 4, 0, 0, 0, 0, 0,
                    ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'});
        }
        // Placeholder media: a few bytes, not a playable stream.
        return J.Res.bytes(mime(p), ("placeholder media " + p).getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid-colour PNG, its colour taken from the image name. */
    byte[] png(String name) {
        return pngs.computeIfAbsent(name, n -> {
            int h = n.hashCode();
            int rr = 60 + (h & 0x7F), gg = 60 + ((h >> 8) & 0x7F), bb = 60 + ((h >> 16) & 0x7F);
            return solidPng(64, 48, rr, gg, bb);
        });
    }

    static byte[] solidPng(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) r;
                raw[row + 2 + x * 3] = (byte) g;
                raw[row + 3 + x * 3] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
