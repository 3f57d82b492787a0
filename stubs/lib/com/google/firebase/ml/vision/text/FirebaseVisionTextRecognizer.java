/*
 * Stand-in for Firebase ML Kit's on-device text recognizer (see FirebaseVision): reads text printed
 * in DejaVu Sans Mono (the font of the stand-in card images; letters A-Z, digits and '<') from the
 * image's luminance on a background thread. Marks darker than their surroundings are cut out,
 * grouped into lines by height, and each is matched against the font's glyphs drawn here, on a
 * grid one character wide from the cap line to the baseline; lines close together form a block.
 */
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.LuminanceSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<";
    private static final int GW = 8, GH = 12;
    private static float[][] glyphs;
    /** A character's advance over the cap height. */
    private static double pitchRatio;

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> read(image.luminanceSource()));
    }

    private static FirebaseVisionText read(LuminanceSource source) {
        glyphs();
        int w = source.getWidth(), h = source.getHeight();
        byte[] lum = source.getMatrix();
        // darkness against the mean of the 33 x 33 pixels around; a mark's pixels are a quarter darker
        long[] sum = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) for (int x = 0, row = 0; x < w; x++) {
            row += lum[y * w + x] & 0xff;
            sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row;
        }
        int[] label = new int[w * h];
        float[] dark = new float[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int x0 = Math.max(0, x - 16), y0 = Math.max(0, y - 16), x1 = Math.min(w, x + 17), y1 = Math.min(h, y + 17);
            double mean = (sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0])
                    / (double) ((x1 - x0) * (y1 - y0));
            dark[y * w + x] = (float) Math.max(0, 1 - (lum[y * w + x] & 0xff) / mean);
            if (dark[y * w + x] > 0.25f) label[y * w + x] = -1;
        }
        // lines: marks no taller than an eighth of the image whose middles lie in one band
        List<int[]> bands = new ArrayList<>();
        List<List<int[]>> lines = new ArrayList<>();
        List<int[]> marks = marks(label, w, h);
        marks.sort(Comparator.comparingInt(m -> m[1] + m[3]));
        for (int[] m : marks) {
            int mh = m[3] - m[1] + 1;
            if (mh > h / 8 || m[2] - m[0] + 1 > 3 * mh) continue;
            int mid = (m[1] + m[3]) / 2, i = 0;
            while (i < bands.size() && (mid < bands.get(i)[0] || mid > bands.get(i)[1])) i++;
            if (i == bands.size()) {
                bands.add(new int[]{m[1], m[3]});
                lines.add(new ArrayList<>());
            }
            bands.get(i)[0] = Math.min(bands.get(i)[0], m[1]);
            bands.get(i)[1] = Math.max(bands.get(i)[1], m[3]);
            lines.get(i).add(m);
        }
        List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
        List<FirebaseVisionText.Line> block = null;
        int lastBottom = 0;
        for (List<int[]> line : lines) {
            line.sort(Comparator.comparingInt(m -> m[0]));
            // a mark within the one before it (the dot of a zero) is part of that glyph
            for (int i = line.size() - 1; i > 0; i--) {
                int[] a = line.get(i - 1), b = line.get(i);
                if (b[2] > a[2] + 1) continue;
                for (int y = b[1]; y <= b[3]; y++) for (int x = b[0]; x <= b[2]; x++) if (label[y * w + x] == b[4]) label[y * w + x] = a[4];
                a[1] = Math.min(a[1], b[1]);
                a[3] = Math.max(a[3], b[3]);
                line.remove(i);
            }
            line.removeIf(m -> m[3] - m[1] < 3);
            if (line.isEmpty()) continue;
            int tall = line.stream().mapToInt(m -> m[3] - m[1]).max().getAsInt();
            int[] tops = line.stream().filter(m -> m[3] - m[1] >= tall * 0.8).mapToInt(m -> m[1]).sorted().toArray();
            int[] bottoms = line.stream().filter(m -> m[3] - m[1] >= tall * 0.8).mapToInt(m -> m[3] + 1).sorted().toArray();
            int top = tops[tops.length / 2], bottom = bottoms[bottoms.length / 2];
            double pitch = (bottom - top) * pitchRatio, lastMid = Double.NaN;
            StringBuilder text = new StringBuilder();
            for (int[] m : line) {
                double mid = (m[0] + m[2] + 1) / 2.0;
                if (!Double.isNaN(lastMid)) for (long k = Math.round((mid - lastMid) / pitch); k > 1; k--) text.append(' ');
                lastMid = mid;
                // a glyph of cap height fills the grid; a lower one ('<') sits between cap line and baseline
                boolean capHigh = m[3] - m[1] >= tall * 0.8;
                double t = capHigh ? m[1] : top, b = capHigh ? m[3] + 1 : bottom, best = Double.MAX_VALUE;
                char c = '?';
                // the best fit over shifts of up to half a grid cell either way
                for (int s = 0; s < 25; s++) {
                    double dx = (s % 5 - 2) * pitch / GW / 4, dy = (s / 5 - 2) * (b - t) / GH / 4;
                    float[] g = grid(dark, label, m, w, h, mid + dx, t + dy, b + dy, pitch);
                    for (int i = 0; i < glyphs.length; i++) {
                        double d = 0;
                        for (int k = 0; k < g.length; k++) d += (g[k] - glyphs[i][k]) * (g[k] - glyphs[i][k]);
                        if (d < best) {
                            best = d;
                            c = ALPHABET.charAt(i);
                        }
                    }
                }
                text.append(c);
            }
            if (block == null || top - lastBottom > bottom - top) {
                block = new ArrayList<>();
                blocks.add(new FirebaseVisionText.TextBlock(block));
            }
            block.add(new FirebaseVisionText.Line(text.toString()));
            lastBottom = bottom;
        }
        return new FirebaseVisionText(blocks);
    }

    /** Labels the connected marks (pixels labelled -1) with ids from 1; each is {x0, y0, x1, y1, id}. */
    private static List<int[]> marks(int[] label, int w, int h) {
        List<int[]> marks = new ArrayList<>();
        int[] queue = new int[w * h];
        for (int start = 0; start < w * h; start++) {
            if (label[start] != -1) continue;
            int[] box = {w, h, 0, 0, marks.size() + 1};
            int head = 0, tail = 0;
            label[start] = box[4];
            queue[tail++] = start;
            while (head < tail) {
                int p = queue[head++], px = p % w, py = p / w;
                box[0] = Math.min(box[0], px);
                box[1] = Math.min(box[1], py);
                box[2] = Math.max(box[2], px);
                box[3] = Math.max(box[3], py);
                for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                    int nx = px + dx, ny = py + dy;
                    if (nx >= 0 && ny >= 0 && nx < w && ny < h && label[ny * w + nx] == -1) {
                        label[ny * w + nx] = box[4];
                        queue[tail++] = ny * w + nx;
                    }
                }
            }
            marks.add(box);
        }
        return marks;
    }

    /** The mark's darkness on a GW x GH grid one pitch wide around mid, from top to bottom, scaled to 1 at its darkest. */
    private static float[] grid(float[] dark, int[] label, int[] m, int w, int h, double mid, double top, double bottom, double pitch) {
        float[] out = new float[GW * GH];
        float max = 0;
        for (int gy = 0; gy < GH * 4; gy++) for (int gx = 0; gx < GW * 4; gx++) {
            int x = (int) Math.floor(mid - pitch / 2 + (gx + 0.5) * pitch / (GW * 4));
            int y = (int) Math.floor(top + (gy + 0.5) * (bottom - top) / (GH * 4));
            if (x < Math.max(0, m[0] - 1) || y < Math.max(0, m[1] - 1) || x > Math.min(w - 1, m[2] + 1) || y > Math.min(h - 1, m[3] + 1)) continue;
            if (label[y * w + x] == m[4] || label[y * w + x] == 0) out[gy / 4 * GW + gx / 4] += dark[y * w + x];
        }
        for (float v : out) max = Math.max(max, v);
        for (int i = 0; i < out.length && max > 0; i++) out[i] /= max;
        return out;
    }

    /** Draws each glyph of the font large once, and takes its grid as the image's are taken. */
    private static synchronized void glyphs() {
        if (glyphs != null) return;
        Font font;
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT)).deriveFont(64f);
        } catch (Exception e) {
            throw new IllegalStateException("text recognizer: no font " + FONT, e);
        }
        int size = 128;
        float[][] out = new float[ALPHABET.length()][];
        double capTop = 0, baseline = 0;
        // 'H' first: its height is the cap height
        for (int i = -1; i < ALPHABET.length(); i++) {
            char c = i < 0 ? 'H' : ALPHABET.charAt(i);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size, size);
            g.setColor(Color.BLACK);
            g.setFont(font);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.drawString(String.valueOf(c), 32, 96);
            double advance = g.getFontMetrics().charWidth(c);
            g.dispose();
            int[] label = new int[size * size];
            float[] dark = new float[size * size];
            int[] m = {size, size, 0, 0, 1};
            for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) {
                dark[y * size + x] = 1 - image.getRaster().getSample(x, y, 0) / 255f;
                if (dark[y * size + x] <= 0.25f) continue;
                label[y * size + x] = 1;
                m[0] = Math.min(m[0], x);
                m[1] = Math.min(m[1], y);
                m[2] = Math.max(m[2], x);
                m[3] = Math.max(m[3], y);
            }
            if (i < 0) {
                capTop = m[1];
                baseline = m[3] + 1;
                pitchRatio = advance / (baseline - capTop);
                continue;
            }
            boolean capHigh = m[3] - m[1] >= (baseline - capTop) * 0.8;
            out[i] = grid(dark, label, m, size, size, (m[0] + m[2] + 1) / 2.0, capHigh ? m[1] : capTop, capHigh ? m[3] + 1 : baseline, advance);
        }
        glyphs = out;
    }
}
