package load.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the news ("novedades") of an import file: the lines that are not in its previous copy.
 */
public class FileComparator {

    /**
     * Writes to diffPath every line of currentPath that is not in prevPath, in file order. Without a
     * previous copy every line is new. Lines are compared byte for byte (read as ISO-8859-1, so any
     * charset passes unchanged).
     */
    public static void compareFiles(String currentPath, String prevPath, String diffPath) throws IOException {
        Path prev = Paths.get(prevPath);
        Set<String> previous = new HashSet<>();
        if (Files.exists(prev)) {
            previous.addAll(Files.readAllLines(prev, StandardCharsets.ISO_8859_1));
        }
        List<String> news = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(currentPath), StandardCharsets.ISO_8859_1)) {
            if (!previous.contains(line)) {
                news.add(line);
            }
        }
        Files.write(Paths.get(diffPath), news, StandardCharsets.ISO_8859_1);
    }
}
