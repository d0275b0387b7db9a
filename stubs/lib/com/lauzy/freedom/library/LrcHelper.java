package com.lauzy.freedom.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the LrcView stand-in (see LrcView): reads an .lrc file, "[mm:ss.xx]text" a line (one or
 * more time tags a line), into lines sorted by time. Lines without a time tag are left out.
 */
public final class LrcHelper {

    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public static List<Lrc> parseLrcFromFile(File file) {
        List<Lrc> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                Matcher m = TAG.matcher(line);
                List<Long> times = new ArrayList<>();
                int end = 0;
                while (m.find() && m.start() == end) {
                    String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                    times.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(frac));
                    end = m.end();
                }
                for (long t : times) {
                    lines.add(new Lrc(t, line.substring(end).trim()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(lines, Comparator.comparingLong(Lrc::getTime));
        return lines;
    }
}
