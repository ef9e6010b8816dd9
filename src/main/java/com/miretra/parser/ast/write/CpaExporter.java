/*
 * Writes the file, name, entity and dependency stores as a tab-separated text report, then gzips
 * it. export opens path.txt, keeps its BufferedWriter in the writer field, and runs the header,
 * metrics, files, names and entities sections in that order, each ending with a blank line. All
 * output goes through writeLine, so the section writers work only while export holds the writer.
 * Files, names and entities are read page by page through each manager's Paginator. Once the text
 * file is closed, gzipFile compresses it into the file named by path, and path.txt is left in
 * place.
 */
package com.miretra.parser.ast.write;

import com.miretra.parser.ast.write.names.DependencyManager;
import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.names.FileManager;
import com.miretra.parser.ast.write.names.NameManager;
import com.miretra.parser.ast.write.objects.CPADependency;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAFile;
import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.paging.Paginator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

public class CpaExporter {

    private static Logger log = Logger.getLogger(CpaExporter.class.getName());
    private static CpaExporter instance;

    private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
    /**
     * Replaced on each export call and shared by every write method, so one export must finish
     * before another starts on the same instance.
     */
    private BufferedWriter writer;
    
    /**
     * For path out.cpa the text goes to out.cpa.txt and the compressed copy to out.cpa.
     */
    public void export(String path) {
        String textPath = path + ".txt";
        File initialFile = new File(textPath);
        try (FileWriter fstream = new FileWriter(initialFile)) {
            writer = new BufferedWriter(fstream);
            writeHeader();
            writeMetrics();
            writeFiles();
            writeNames();
            writeEntities();
            // Only the FileWriter is closed, so the BufferedWriter must be flushed first or its
            // buffered tail never reaches disk.
            writer.flush();
        } catch (IOException ex) {
            log.error("Exception writing file " + textPath, ex);
        }
        // Runs even after a write failure was logged, so it compresses whatever text file exists;
        // if none was created, opening it fails and that is only logged.
        gzipFile(path, textPath);
    }
    
    /**
     * Closing the GZIP stream through try-with-resources is what finishes the compressed data.
     */
    private void gzipFile(String path, String textPath){
        File initialFile = new File(textPath);
        try (FileInputStream in = new FileInputStream(initialFile);
                GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(path))) {
            byte[] buffer = new byte[1024];
            int i;
            while ((i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
            }
        } catch (IOException ex) {
            log.error("Exception writing gzip file " + textPath, ex);
        }
    }
    
    /**
     * Counts are taken from the four managers at the moment of export; the OS name is lowercased
     * and the timestamp uses the day-first pattern in dateFormat.
     */
    private void writeHeader() throws IOException{
        writeLine("CPA\t1.0");
        writeLine("project\twhatever");
        writeLine("compiler\tclang");
        writeLine("os\t" + System.getProperty("os.name").toLowerCase());
        writeLine("generated-at\t" + dateFormat.format(new Date()));
        writeLine("numFiles\t" + FileManager.getInstance().count());
        writeLine("numNames\t" + NameManager.getInstance().count());
        writeLine("numEntities\t" + EntityManager.getInstance().count());
        writeLine("numDependencies\t" + DependencyManager.getInstance().count());
        writeLine("");
    }
    
    /**
     * Writes two fixed metric names with no values, whatever the data.
     */
    private void writeMetrics() throws IOException{
        writeLine("Metrics");
        writeLine("lines of code");
        writeLine("cyclomatic complexity");
        writeLine("");
    }
    
    private void writeFiles() throws IOException{
        writeLine("Files");
        Paginator paginator = FileManager.getInstance().pagedIterator();
        while(paginator.hasMore()){
            List<CPAFile> page = (List<CPAFile>) paginator.nextPage();
            for(CPAFile file : page){
                if(file.id.compareTo(0L) == 0){
                    continue;
                }
                writeLine(file.id + "\t" + file.parentId + "\t" + file.name);
            }
        }
        writeLine("");
    }
    
    private void writeNames() throws IOException{
        writeLine("Names");
        Paginator paginator = NameManager.getInstance().pagedIterator();
        while(paginator.hasMore()){
            List<CPAName> page = (List<CPAName>) paginator.nextPage();
            for(CPAName name : page){
                // Names with id 0 are skipped the same way; each kept name is written as its id, a
                // tab, then the name.
                if(name.id.compareTo(0L) == 0){
                    continue;
                }
                writeLine(name.id + "\t" + name.name);
            }
        }
        writeLine("");
        
    }
    
    private void writeEntities() throws IOException{
        writeLine("Entities");
        Paginator paginator = EntityManager.getInstance().pagedIterator();
        while(paginator.hasMore()){
            List<CPAEntity> page = (List<CPAEntity>) paginator.nextPage();
            for(CPAEntity entity : page){
                // When size is set, a + marker, the size and the complexity follow, so size 12 and
                // complexity 3 append tab, +, tab, 12, tab, 3.
                String entityLine = entity.getNodeID() + "\t" + entity.flags + "\t" + entity.line;
                if(entity.size != null){
                    entityLine += "\t" + "+" + "\t" + entity.size + "\t" + entity.cycloComplexity;
                }
                writeLine(entityLine);
                // Dependencies are fetched per entity right after its line, so each run of
                // tab-indented lines belongs to the entity line above it.
                List<CPADependency> dependencies = DependencyManager.getInstance().getDependencies(entity);
                for(CPADependency dependency : dependencies){
                    String line = formatLines(dependency.getLines());
                    writeLine("\t" + dependency.getToNodeID() + "\t" + dependency.flags + "\t" + line);
                }
            }
        }
        writeLine("");
    }
    
    /**
     * TreeSet iterates in ascending order, so {30, 4, 12} becomes 4,12,30; an empty set gives an
     * empty string and the dependency line ends in a tab.
     */
    private String formatLines(TreeSet<Long> lines){
        String result = "";
        for(Long line : lines){
            if(!result.isEmpty()){
                result += ",";
            }
            result += "" + line;
        }
        return result;
    }

    private void writeText(String text, boolean newLine) throws IOException {
        writer.write(text);
        if (newLine) {
            writer.newLine();
        }
    }

    private void writeLine(String value) throws IOException {
        writeText(value, true);
    }
    
    private CpaExporter(){
        
    }
    
    public static CpaExporter getInstance(){
        return instance;
    }
    
    /**
     * Always builds a fresh exporter and replaces the shared one; getInstance returns null until
     * this has run once.
     */
    public static CpaExporter newInstance() {
        instance = new CpaExporter();
        return instance;
    }
}
