/*
 * Turns one product record from any of several input shapes into one mutable set of fields: two
 * '|' layouts, a configurable-separator line, semicolon lines, two fixed-width layouts, 13- and
 * 22-cell spreadsheet rows, price-tier pairs and plain argument lists. It then binds those fields
 * to prepared statements supplied by the caller. Each parser fills only the fields its layout
 * carries and reports failure by returning false, though some bad input throws instead. Several
 * texts are built with +=, so reset() must run between records when an instance is reused. Most
 * writers add to a JDBC batch that the caller executes; the section, group, simple and basic row
 * writers execute at once.
 */
package load.file;

import com.evbebex.crud.Common;
import com.evbebex.util.ImageTools;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

class ProductRecord
{
   /**
    * Numeric product code, bound as parameter 1 by every row writer. Parsers that read it with
    * Long.parseLong let a non-numeric code throw NumberFormatException to the caller. The
    * spreadsheet loaders check isInteger first and return false instead.
    */
   public long code=0;
   /**
    * Secondary code kept as text, "0" by default. Depending on the loader it comes from a field, a
    * consecutive number or a string argument. insertSimpleRow writes it as parameter 2, and
    * insertMainRow does so for two file types.
    */
   public String altCode="0";
   public int sectionCode=0;
   public String sectionName="";
   public int groupCode=0;
   public String groupName="";
   public String imageName="";
   private String extraNote="";
   /**
    * Sale mode. 'P' writes 0 and "1" into parameters 4 and 9 of the product row, and any other
    * value writes 1 and "2"; insertBasicRow also maps 'C' and 'E'. Which input yields 'P' differs
    * per parser: "1" means 'P' in parsePipeLine but 'U' in parsePipeLineV2.
    */
   public char saleType='P';
   public String description="";
   public String subDescription="";
   /**
    * Unit price. The fixed-width and first pipe layouts divide the raw integer by 100, so "1250"
    * becomes 12.5. parseDelimitedLine stores -99 for an empty price field, and insertPriceRows
    * writes a price row only when the value is zero or more.
    */
   public double price=0;
   /**
    * Second price, written as list "lst2" by insertPriceRows when it is zero or more. At its
    * default of 0 a zero-priced second row is batched, unless a loader sets -99 or another value.
    */
   private double secondaryPrice=0;
   /**
    * Unit count. The product row writers store it reduced by one when it is above 1, so 5 is
    * stored as 4, while 0 and 1 are stored unchanged; insertMainRow has two file-type exceptions.
    */
   public int units=0;
   private boolean specialFlag=false;
   /**
    * Written as "Y" or "N". Most parsers derive it from the stock field, where zero stock means
    * disabled and, in the pipe layouts, an empty stock field means enabled with 0 units.
    */
   public boolean enabled=false;
   /**
    * 'Y' or 'N', written as parameter 15 or 17 of the product row; parseDelimitedLine sets it to
    * 'N' unless field 30 is exactly "Y".
    */
   public char visible='Y';
   private int extraCode=0;
   private String extraText="";
   /**
    * 0 means no nutrition block, and the three insertNutritionRows* methods then add nothing.
    * parseDelimitedLine also produces 2 and 3, which change several daily-value divisors.
    * insertMainRow writes any non-zero level as text.
    */
   public int nutritionLevel=0;
   /**
    * Written as parameter 5 of the full and packaging nutrition rows. The pipe layouts set "3";
    * parseDelimitedLine sets the same digit it chose as nutrition level.
    */
   public String portionType="0";
   /**
    * Built with +=, so on a reused instance without reset() the previous record's portion text
    * stays in front of the new one.
    */
   public String portionText="";
   public String energyText="";
   public String carbsText="";
   private String sugarsText="";
   private String sugarsPctText="";
   private String addedSugarsText="";
   private String addedSugarsPctText="";
   public String proteinText="";
   public String fatText="";
   public String saturatedFatText="";
   public String transFatText="";
   public String fiberText="";
   public String sodiumText="";
   public String energyPctText="";
   public String carbsPctText="";
   public String proteinPctText="";
   public String fatPctText="";
   public String saturatedFatPctText="";
   public String transFatPctText="";
   public String fiberPctText="";
   public String sodiumPctText="";
   private String sweetenerFlag="";
   private String caffeineFlag="";
   private String packagingPortions="";
   private String householdMeasure="";
   public String note="";
   private String auxText="";
   public int extraCount=0;
   public String comment="";
   private int kPresence=0;
   public String weightText="";
   private int extraFlag=0;
   private String auxName="";
   private int extraNumber=0;
   private String extraLabel="";
   public int sortOrder=0;
   public String detail="";
   private int detailNumber=0;
   /**
    * Free text assembled from several input fields. The first pipe parser drops runs of six spaces
    * and appends one trailing space.
    */
   public String productLines="";
   private int lineCount=0;
   public String category="";
   /**
    * Label flag, "Y" or "N". insertSimpleRow writes it as parameter 13, and so does insertMainRow
    * outside one file type. Loaders that carry a label set it to "Y".
    */
   public String hasLabel="N";
   public String labelText="";
   private int lineNumber=0;
   private String lineText="";
   public int rowNumber=0;
   public String nutritionInfo="";
   /**
    * Price tiers held as raw Pair objects. insertPriceTiers writes each key as parameter 3 and
    * each value as parameter 2, and casts both to Double. The list is created once and only ever
    * cleared, never replaced.
    */
   public List<Pair> priceRanges; 
   /**
    * Lookup keys of the form "P " or "U " plus an uppercased field. Only parsePipeLine builds
    * them, for 44- and 45-pipe lines, and insertMainRow resolves them against FileLoader's label
    * format map. An empty key means no lookup.
    */
   private String labelKeyPrimary="";
   private String labelKeySecondary="";
   /**
    * Filled only by parseSemicolonLine, which uppercases and trims lineName and parses
    * lineQuantity as an int.
    */
   public String lineCode="";
   public String lineName="";
   public String lineDetail="";
   public int lineQuantity=0;
   
        
    /**
     * The tier list is allocated here only. reset() clears it in place, so the same list object
     * serves the instance for its whole life.
     */
    public ProductRecord()
    {
       priceRanges=new LinkedList<>();     
    }
    
    /**
     * Restores every field to its declared default. Parsers assign only the fields their layout
     * carries and several append with +=, so this must run before each new record on a reused
     * instance, or values from the previous record leak into the next. Example: portionText "100
     * g" followed by a parse of "50 g" without reset gives "100 g50 g".
     */
    public final void reset()
    {
       code=0;
       altCode="0";
       sectionCode=0;
       sectionName="";
       groupCode=0;
       groupName="";
       saleType='P';
       description="";
       subDescription="";
       price=0;
       secondaryPrice=0;
       units=0;
       specialFlag=false;
       enabled=false;
       visible='Y';
       extraCode=0;
       extraText="";
       nutritionLevel=0;
       portionType="0";
       portionText="";
       energyText="";
       carbsText="";
       proteinText="";
       fatText="";
       saturatedFatText="";
       transFatText="";
       fiberText="";
       sodiumText="";
       energyPctText="";
       carbsPctText="";
       proteinPctText="";
       fatPctText="";
       saturatedFatPctText="";
       transFatPctText="";
       fiberPctText="";
       sodiumPctText="";
       note="";
       imageName="";
       extraNote="";
       auxText="";
       comment="";
       kPresence=0;
       weightText="";
       extraFlag=0;
       auxName="";
       extraNumber=0;
       extraLabel="";
       sortOrder=0;
       detail="";
       detailNumber=0;
       productLines="";
       lineCount=0;
       category="";
       hasLabel="N";
       labelText="";
       lineNumber=0;
       lineText="";
       rowNumber=0;
       nutritionInfo="";
       priceRanges.clear();
       sugarsText="";
       sugarsPctText="";
       addedSugarsText="";
       addedSugarsPctText="";
       sweetenerFlag="";
       caffeineFlag="";
       packagingPortions="";
       householdMeasure="";
       this.labelKeyPrimary = "";
       this.labelKeySecondary = "";
       this.lineCode = "";
       this.lineName = "";
       this.lineDetail = "";
       this.lineQuantity = 0;
    }
        
    /**
     * The pipe count decides how much is read. Base fields are always read, the weight from index
     * 18 when at least 19 fields exist, and the nutrition block and label keys only for 43 to 45
     * pipes. Returns false only for a pipe count outside the accepted set; malformed numbers throw
     * NumberFormatException out of the method.
     */
    public final boolean parsePipeLine(String TLine)
    {
        boolean result = false;
        // Pipes are counted before splitting because String.split drops trailing empty fields, so
        // the array length alone can understate the layout.
        int pipes = StringUtils.countMatches(TLine, "|");
        
        // Only these seven counts are accepted; a line with 30 pipes returns false without
        // touching any field.
        if( pipes == 43 ||  pipes == 44 || pipes == 45 ||  pipes == 25 || pipes==37 || pipes==20 || pipes==17){
            String[] fieldsTmp = TLine.split("\\|");
            // DecimalFormat uses the default locale's symbols, and the pattern keeps one or two
            // decimals, so 5 formats as "5.0" and 12.5 as "12.5". In a comma locale the later
            // replace(".", ",") finds nothing to change.
            DecimalFormat df = new DecimalFormat("####0.0#");  
            
            this.code = Long.parseLong(String.valueOf(fieldsTmp[0].trim()));
            this.description = fieldsTmp[2].trim();         
            // In this layout "1" selects weight sale 'P'; any other value, including an empty
            // field, selects 'U'.
            this.saleType = "1".equals(fieldsTmp[3].trim()) ? 'P' : 'U';
            // Commas are turned into dots before parsing and the result is divided by 100, so
            // "1250" gives 12.5 and "12,5" gives 0.125.
            this.price = Double.parseDouble(fieldsTmp[4].trim().replace(",", "."))/100;
            // Three stock cases: empty means enabled with 0 units, "0" means disabled, and any
            // other value must be an integer, e.g. "7" gives enabled with 7 units. A non-integer
            // such as "abc" throws.
            if(fieldsTmp[5].trim().isEmpty()){
               this.enabled = true;
               this.units = 0;
            }else if(fieldsTmp[5].trim().equalsIgnoreCase("0")){
               this.enabled = false;  //stock cero       
               this.units = 0;
            }else{
                this.enabled = true;
               this.units = Integer.parseInt(fieldsTmp[5].trim());
            }
            
            // The section code comes from index 7 and the subdescription from index 6; a
            // non-integer section code throws.
            this.sectionCode = Integer.parseInt(fieldsTmp[7].trim());
            this.subDescription = fieldsTmp[6].trim();
            // Indexes 8 to 17 are trimmed and joined with no separator, so "A" and "B" become
            // "AB".
            this.productLines = fieldsTmp[8].trim() + fieldsTmp[9].trim() + fieldsTmp[10].trim() + fieldsTmp[11].trim()
                                + fieldsTmp[12].trim() + fieldsTmp[13].trim() + fieldsTmp[14].trim() + fieldsTmp[15].trim()
                                + fieldsTmp[16].trim() + fieldsTmp[17].trim();
            // Each run of six spaces left inside the joined text is removed and one space is
            // always appended, so "ABC" is stored as "ABC ".
            this.productLines = this.productLines.replace("      ", "")+" ";
    
            // Lines that split into fewer than 19 fields stop here with no weight and no
            // nutrition; every 17-pipe line is one of them.
            if (fieldsTmp.length < 19){
                this.nutritionLevel = 0;
                return true;
            }

            // The field is tested before trimming, so a field of only spaces sets the flag to 1
            // while weightText ends up empty.
            this.kPresence = fieldsTmp[18].isEmpty() ? 0 : 1; //K-PRESENCE 0 o 1
            this.weightText = fieldsTmp[18].trim();  //WEIGHT (gr)
            // Lines with fewer than 43 pipes are taken without a nutrition block.
            if (pipes < 43){
                this.nutritionLevel = 0;
                return true;
            }
            // From here indexes 19 to 43 are read; with 43 to 45 pipes they exist unless trailing
            // fields were empty.
            this.specialFlag="S".equals(fieldsTmp[19].trim());
            
            // "S" turns nutrition output on at level 1. Any other value leaves level 0, and
            // insertNutritionRows* then write nothing even though the texts below are filled.
            this.nutritionLevel = "S".equals(fieldsTmp[20].trim()) ? 1 : 0;
            this.portionType = "3";  //Es una sola porcion
            this.portionText += fieldsTmp[21].trim();
            // Leading zeros are stripped but a final single zero is kept, so "0120" becomes "120"
            // and "000" becomes "0".
            this.energyText = fieldsTmp[22].trim().replaceFirst("^0+(?!$)", "");  
            // Input such as "0,0" loses its leading zero above and becomes ",0"; mapping it to "0"
            // lets the parse below succeed.
            if (this.energyText.equals(",0")){
                this.energyText = "0";
            }
            // Appends a kJ value: the kcal number times 4.1868, rounded. "120" becomes "120 kcal
            // 502 kj" (502.416 rounded). A non-numeric energy field throws here, since this parse
            // is not guarded.
            this.energyText += " kcal " + Math.round((Double.parseDouble(this.energyText.replace(",", ".").trim())) * 4.1868) + " kj";
            
            try{
                // Each percentage is parsed with commas turned into dots, reformatted, given a
                // comma decimal and suffixed with "%", so "12.5" gives "12,5%". Any failure,
                // including a missing index, falls back to "0%". The append relies on reset()
                // having emptied the field.
                this.energyPctText = this.energyPctText + df.format(Double.parseDouble(fieldsTmp[23].replace(",", ".").trim())).replace(".", ",") + "%";
            } catch (Exception e) {
                this.energyPctText = "0%";
            }     
            // Gram values are not parsed, only trimmed and given comma decimals, so "4.5" becomes
            // "4,5 g"; the same pattern repeats for every nutrient below.
            this.carbsText += fieldsTmp[24].trim().replace(".", ",") + " g";

            try{                                   
                this.carbsPctText = this.carbsPctText + df.format(Double.parseDouble(fieldsTmp[25].replace(",", ".").trim())).replace(".", ",") + "%";
            } catch (Exception e) {
                this.carbsPctText = "0%";
            }     

            this.sugarsText += fieldsTmp[26].trim().replace(".", ",") + " g";
            
            try{ 
                this.sugarsPctText = this.sugarsPctText + df.format(Double.parseDouble(fieldsTmp[27].replace(",", ".").trim())).replace(".", ",") + "%"; 
            } catch (Exception e) {
                this.sugarsPctText = "0%"; 
            }

            this.addedSugarsText += fieldsTmp[28].trim().replace(".", ",")  + " g";   
            
            try{   
                this.addedSugarsPctText = this.addedSugarsPctText + df.format(Double.parseDouble(fieldsTmp[29].replace(",", ".").trim())).replace(".", ",") + "%";          
            } catch (Exception e) {
                this.addedSugarsPctText = "0%"; 
            }
            
            this.proteinText += fieldsTmp[30].trim().replace(".", ",")  + " g";
            
            try{   
                this.proteinPctText = this.proteinPctText + df.format(Double.parseDouble(fieldsTmp[31].replace(",", ".").trim())).replace(".", ",") + "%";          
            } catch (Exception e) {
                this.proteinPctText = "0%";
            }
            
            this.fatText += fieldsTmp[32].trim().replace(".", ",")  + " g";
            
            try{  
                this.fatPctText = this.fatPctText + df.format(Double.parseDouble(fieldsTmp[33].replace(",", ".").trim())).replace(".", ",") + "%"; 
            } catch (Exception e) {
                this.fatPctText = "0%"; 
            }

            this.saturatedFatText += fieldsTmp[34].trim().replace(".", ",")  + " g";    
            
            try{ 
                this.saturatedFatPctText = this.saturatedFatPctText + df.format(Double.parseDouble(fieldsTmp[35].replace(",", ".").trim())).replace(".", ",")  + "%";
            } catch (Exception e) {
                this.saturatedFatPctText = "0%"; 
            }

            this.transFatText += fieldsTmp[36].trim().replace(".", ",")  + " g";
            
            try{  
                this.transFatPctText = this.transFatPctText + df.format(Double.parseDouble(fieldsTmp[37].replace(",", ".").trim())).replace(".", ",")  + "%"; 
            } catch (Exception e) {
                this.transFatPctText = "0%"; 
            }
            
            this.fiberText += fieldsTmp[38].trim().replace(".", ",")  + " g";
            
            try{
                this.fiberPctText = this.fiberPctText + df.format(Double.parseDouble(fieldsTmp[39].replace(",", ".").trim())).replace(".", ",") + "%";
            } catch (Exception e) {
                this.fiberPctText = "0%";
            }

            // Unlike the gram fields, sodium is not trimmed and its commas become dots, so "0,5"
            // becomes "0.5 mg".
            this.sodiumText += fieldsTmp[40].replace(",", ".") + " mg";
                     
            try{ 
               this.sodiumPctText = this.sodiumPctText + df.format(Double.parseDouble(fieldsTmp[41].replace(",", ".").trim())).replace(".", ",") + "%"; 
            } catch (Exception e) {
                this.sodiumPctText = "0%"; 
            }
            
            // "S" maps to "Y" and anything else to "N"; insertNutritionRowsFull later writes these
            // flags as two rows.
            this.sweetenerFlag = "S".equals(fieldsTmp[42].trim()) ? "Y" : "N";
            this.caffeineFlag = "S".equals(fieldsTmp[43].trim()) ? "Y" : "N";
            // With 44 pipes both keys are built from index 44, prefixed by the sale-mode rule
            // where "1" gives "P ". Example: index 3 "1" and index 44 "abc" give "P ABC".
            if(pipes == 44){
                 try{                                           
                    this.labelKeyPrimary = "1".equals(fieldsTmp[3].trim()) ? "P " : "U ";
                    this.labelKeyPrimary += fieldsTmp[44].toUpperCase().trim();
                } catch (Exception e) {
                     this.labelKeyPrimary = "";
                }          
                try{                                           
                     this.labelKeySecondary = "1".equals(fieldsTmp[3].trim()) ? "P " : "U ";
                     this.labelKeySecondary += fieldsTmp[44].toUpperCase().trim();
                } catch (Exception e) {
                    this.labelKeySecondary = "";
                }   
                
            }else if(pipes == 45){
                // With 45 pipes the primary key comes from index 44 and the secondary from index
                // 45, each prefixed the same way.
                try{                                           
                    this.labelKeyPrimary = "1".equals(fieldsTmp[3].trim()) ? "P " : "U ";
                    this.labelKeyPrimary += fieldsTmp[44].toUpperCase().trim();
                } catch (Exception e) {
                     this.labelKeyPrimary = "";
                }          
                try{                                           
                    this.labelKeySecondary = "1".equals(fieldsTmp[3].trim()) ? "P " : "U ";
                    this.labelKeySecondary += fieldsTmp[45].toUpperCase().trim();
                } catch (Exception e) {
                     this.labelKeySecondary = "";
                }   
            }
            
            // Reached for every accepted line that passed both early returns, and those returns
            // also give true.
            result = true;
        }        
        return result;
    }
    /**
     * Reads a second '|' layout that checks nutrition values more strictly. A short line returns
     * true after the base fields. A line that enters the nutrition block and then fails a parse,
     * or ends before index 38, returns false, after many fields were already written.
     */
    final boolean parsePipeLineV2(String TLine)
    {
        String[] fieldsTmp = TLine.split("\\|");
        boolean result = false;       
        // At least 20 fields are needed because indexes up to 19 are read unguarded below.
        if(fieldsTmp.length < 20){
            return false;
        }
        
        this.code = Long.parseLong(String.valueOf(fieldsTmp[0].trim()));
        this.hasLabel = "Y";
        this.description = fieldsTmp[2].trim();         
        // In this layout "1" means 'U' and everything else 'P', the reverse of parsePipeLine.
        this.saleType = "1".equals(fieldsTmp[3].trim()) ? 'U' : 'P';
        this.price = Double.parseDouble(fieldsTmp[4].trim().replace(",", "."))/100;
        
        if(fieldsTmp[5].trim().isEmpty()){
            this.enabled = true;
            this.units = 0;
        }else if(fieldsTmp[5].trim().equalsIgnoreCase("0")){
            this.enabled = false;  //stock cero       
            this.units = 0;
        }else{
            this.enabled = true;
            this.units = Integer.parseInt(fieldsTmp[5].trim());
        }
        
        this.subDescription = fieldsTmp[6].trim();
        this.sectionCode = Integer.parseInt(fieldsTmp[7].trim());
        // Indexes 8 to 18 are joined untrimmed into the nutrition text, then two characters are
        // swapped and double spaces reduced.
        this.nutritionInfo = fieldsTmp[8]+fieldsTmp[9]+fieldsTmp[10]+fieldsTmp[11]+
            fieldsTmp[12]+fieldsTmp[13]+fieldsTmp[14]+fieldsTmp[15]+fieldsTmp[16]+
            fieldsTmp[17]+fieldsTmp[18];
        this.nutritionInfo = this.nutritionInfo.replace("¦","°");
        this.nutritionInfo = this.nutritionInfo.replace("¾","ó");
        // A single replace pass, so four spaces become two rather than one.
        this.nutritionInfo = this.nutritionInfo.replace("  "," ");                          
        // Appended rather than assigned, so the weight relies on reset() having emptied it.
        this.weightText += fieldsTmp[19].trim();
        try{
            // Index 21 is optional; when it is missing the exception path keeps index 20 alone.
            this.productLines = fieldsTmp[20].trim() + fieldsTmp[21].trim();
        }catch(Exception e){
            this.productLines = fieldsTmp[20].trim();

        }
        // Lines of 20 to 22 fields are accepted without nutrition.
        if (fieldsTmp.length < 23){
            this.nutritionLevel = 0;
            return true;
        }
        // Every line that reaches the nutrition block gets level 1 and single-portion type "3".
        this.nutritionLevel = 1;
        this.portionType = "3";  //Es una sola porcion
        this.portionText += fieldsTmp[22].trim();
        try{
            // Index 23 must contain '='. Digits before it become the kcal figure and digits after
            // it the kJ figure, so "120kcal=502kj" gives "120 kcal 502 kJ". Without '=' the
            // substring call throws and the method returns false.
            this.energyText = fieldsTmp[23].substring(0, fieldsTmp[23].indexOf("="));
            this.energyText = this.energyText.replaceAll("[^0-9]","");
            this.energyText += " kcal ";
            this.energyText += fieldsTmp[23].substring(fieldsTmp[23].indexOf("=")+1).replaceAll("[^0-9]","")+" kJ";
        }catch(Exception e){
            return false;
        }       
        
        try{
            // Parsed with comma decimals and rounded to a whole number, so "12,6" gives "13 %",
            // with a space before the sign, unlike the other percentages.
            this.energyPctText = Math.round((Double.parseDouble(fieldsTmp[24].replace(",", ".").trim()))) + " %";
        }catch (Exception e) {
            return false;
        }
        
        // Lines cut short inside the nutrition block are rejected.
        if (fieldsTmp.length < 39){
            return false;
        }
        // From here each nutrient takes an amount and a percentage; empty amounts become "0 g".
        this.carbsText = fieldsTmp[25].trim().replace(".", ",") + " g";

        try{                                   
            // The two replaces leave a comma decimal whichever mark was used: "4.5" and "4,5" both
            // give "4,5%".
            this.carbsPctText = fieldsTmp[26].replace(",", ".").trim().replace(".", ",") + "%";
        } catch (Exception e) {
            return false;
        }     
        if(fieldsTmp[27].trim().isEmpty()){
            this.proteinText = "0 g";
        }else {
            this.proteinText = fieldsTmp[27].trim().replace(".", ",") + " g";
        }   
        try{   
            this.proteinPctText = fieldsTmp[28].replace(",", ".").trim().replace(".", ",") + "%";          
        } catch (Exception e) {
            return false;
        }
        if(fieldsTmp[29].trim().isEmpty()){
            this.fatText = "0 g";
        }else{
            this.fatText = fieldsTmp[29].trim().replace(".", ",") + " g";
        }
            
        try{  
            this.fatPctText = fieldsTmp[30].replace(",", ".").trim().replace(".", ",") + "%"; 
        } catch (Exception e) {
            return false;
        }

        if(fieldsTmp[31].trim().isEmpty()){
            this.saturatedFatText = "0 g";
        }else {
            this.saturatedFatText = fieldsTmp[31].trim().replace(".", ",") + " g";    
        }   
        try{ 
            this.saturatedFatPctText = fieldsTmp[32].replace(",", ".").trim().replace(".", ",") + "%";
        } catch (Exception e) {
            return false;
        }

        if(fieldsTmp[33].trim().isEmpty()){
            this.transFatText = "0 g";
        }else{
            this.transFatText = fieldsTmp[33].trim().replace(".", ",") + " g";
        }
        
        // The fiber amount comes from index 35 and its percentage from index 36.
        if(fieldsTmp[35].trim().isEmpty()){
            this.fiberText = "0 g";
        }else {
            this.fiberText = fieldsTmp[35].trim().replace(".", ",") + " g";
        }   
        
        try{
            this.fiberPctText = fieldsTmp[36].replace(",", ".").trim().replace(".", ",") + "%";
        } catch (Exception e) {
            return false;
        }

        // A filled sodium field has its commas turned into dots and " mg" appended, so "0,5" gives
        // "0.5 mg".
        if(fieldsTmp[37].trim().isEmpty()){
            this.sodiumText = "0 g";
        }else{
            this.sodiumText = fieldsTmp[37].replace(",", ".") + " mg";
        }    
        try{ 
            this.sodiumPctText = fieldsTmp[38].replace(",", ".").trim().replace(".", ",") + "%"; 
        } catch (Exception e) {
            return false;
        }
            
        // This layout carries no sweetener or caffeine columns, so both flags are fixed at "N".
        this.sweetenerFlag = "N";
        this.caffeineFlag = "N";
        // The sugar columns are optional tail fields: index 39 for total and 40 for added sugars,
        // each "0 g" when empty. When index 39 is absent both keep their prior values, "" after
        // reset.
        if(fieldsTmp.length > 39){
            if(fieldsTmp[39].trim().isEmpty()){
                this.sugarsText= "0 g";
            } else{
                this.sugarsText = fieldsTmp[39].trim().replace(".", ",") + " g";
            }
            if(fieldsTmp.length <= 40 || fieldsTmp[40].trim().isEmpty()){
                this.addedSugarsText = "0 g";
            }else{
                this.addedSugarsText = fieldsTmp[40].trim().replace(".", ",")  + " g";   
            }
        }

        result = true;        
        return result;
    }
    /**
     * Reads a ';' line of at least four fields into the line* fields only. The fourth field must
     * be an integer; otherwise false is returned, after the first three fields were already
     * assigned.
     */
    public final boolean parseSemicolonLine(String tLine)
    {

        boolean result = false;
        // Fields beyond the fourth are ignored. split drops trailing empty fields, so "a;b;c;"
        // yields three fields and returns false.
        String[] fieldsTmp = tLine.split("\\;");
        if(fieldsTmp.length < 4){
            return false;
        }
        
        try
        {
            this.lineCode = fieldsTmp[0];
            this.lineName = fieldsTmp[1].toUpperCase().trim();
            this.lineDetail = fieldsTmp[2];
            this.lineQuantity = Integer.parseInt(fieldsTmp[3]);
            result = true;
        }catch(Exception ex){
            // linea invalida: se devuelve false
        }

            
        return result;
    }

  /**
   * Needs a row of exactly 13 cells by getLastCellNum, which counts one past the last cell index.
   * Columns: 1 code, 3 description, 5 price, 10 section name, 2 label, 12 sale mode, and 6 to 9
   * two optional price tiers. Returns false for a null row, another width or a non-integer code.
   */
  public final boolean loadFromExcelRow13(org.apache.poi.ss.usermodel.Row row, DataFormatter df, FormulaEvaluator eval){
        if (row == null || row.getLastCellNum() != 13) return false;

        String[] c = new String[13];
        for (int i = 0; i < 13; i++){
            // Each cell is formatted as displayed text, with formulas evaluated through the given
            // evaluator. A missing or blank cell ends up as "" after stripQuotes, which also
            // removes every apostrophe.
            String cell = df.formatCellValue(
                row.getCell(i, org.apache.poi.ss.usermodel.Row.MissingCellPolicy.RETURN_BLANK_AS_NULL),
                eval);
            c[i] = stripQuotes(cell);
        }
        if (!isInteger(c[1])) {
            return false;
        }
        // isInteger has already passed, so this yields the code; " 42 " gives 42.
        this.code = parseLongOrDefault(c[1], -1);
        this.description = trimOrEmpty(c[3]);
        // Descriptions are cut to their first 56 characters; insertBasicRow applies the same
        // limit.
        if (this.description.length() > 56) this.description = this.description.substring(0, 56);
        this.sectionName = trimOrEmpty(c[10]);
        this.price = parseDoubleLocale(c[5], 0.0);
        // Cleared first, so loading into a used record replaces its tiers rather than extending
        // them.
        this.priceRanges.clear();
        // A tier is added only when column 7 is positive. Its key is column 7 and its value column
        // 6, divided by 1000 when isGrToKg() returns "1". Example: column 7 "10" and column 6
        // "500" give Pair(10.0, 0.5). Every value passes through parseDoubleLocale, which rounds
        // to three decimals.
        if(parseDoubleLocale(c[7], 0.0) > 0){
            this.priceRanges.add(new javafx.util.Pair(parseDoubleLocale(c[7], 0.0), 
                    ConfigProperties.ConfigFile.isGrToKg().equals("1") ? 
                            parseDoubleLocale(c[6], 0.0)/1000 : parseDoubleLocale(c[6], 0.0)));
        }
        if(parseDoubleLocale(c[9], 0.0) > 0){
         this.priceRanges.add(new javafx.util.Pair(parseDoubleLocale(c[9], 0.0), 
                 ConfigProperties.ConfigFile.isGrToKg().equals("1") ? parseDoubleLocale(c[8], 0.0)/1000 : parseDoubleLocale(c[8], 0.0)));
        }
        String type = trimOrEmpty(c[12]);
        // Only a first character of '1' gives 'P'; an empty cell or any other character gives 'U'.
        this.saleType = (type.isEmpty() ? 'U' : Character.toUpperCase(type.charAt(0)) == '1' ? 'P' : 'U');
        this.hasLabel = "N";
        this.labelText = "";
        // A non-blank column 2 sets the label flag and text; otherwise they stay "N" and "".
        if (trimOrEmpty(c[2]).length() > 0) {
            this.hasLabel = "Y";
            this.labelText = trimOrEmpty(c[2]);
        }
        return true;
    }
    
    /**
     * Needs a row of exactly 22 cells. Columns: 0 code, 2 description, 7 price, 17 section name,
     * 20 sale mode, and 8 to 13 three optional tiers. Returns false for a null row, another width
     * or a non-integer code. No label fields are set.
     */
    public final boolean loadFromExcelRow22(org.apache.poi.ss.usermodel.Row row, DataFormatter df, FormulaEvaluator eval){
        if (row == null || row.getLastCellNum() != 22) return false;

        String[] c = new String[22];
        for (int i = 0; i < 22; i++) {
            String cell = df.formatCellValue(
                row.getCell(i, org.apache.poi.ss.usermodel.Row.MissingCellPolicy.RETURN_BLANK_AS_NULL),
                eval);
            c[i] = stripQuotes(cell);
        }
        if (!isInteger(c[0])) {
            return false;
        }
        this.code = parseLongOrDefault(c[0], -1);
        this.description = trimOrEmpty(c[2]);
        if (this.description.length() > 56) this.description = this.description.substring(0, 56);
        this.sectionName = trimOrEmpty(c[17]);
        this.price = parseDoubleLocale(c[7], 0.0);
        this.priceRanges.clear();
        // Each tier takes its key from the first column of its pair and its value from the second
        // (8 then 9, 10 then 11, 12 then 13), the reverse column order of the 13-cell layout. The
        // value is divided by 1000 under the same configuration flag.
        if(parseDoubleLocale(c[8], 0.0) > 0){
            this.priceRanges.add(new javafx.util.Pair(parseDoubleLocale(c[8], 0.0), 
                    ConfigProperties.ConfigFile.isGrToKg().equals("1") ? parseDoubleLocale(c[9], 0.0)/1000 : parseDoubleLocale(c[9], 0.0)));
        }
        if(parseDoubleLocale(c[10], 0.0) > 0){
         this.priceRanges.add(new javafx.util.Pair(parseDoubleLocale(c[10], 0.0), 
                 ConfigProperties.ConfigFile.isGrToKg().equals("1") ? parseDoubleLocale(c[11], 0.0)/1000 : parseDoubleLocale(c[11], 0.0)));
        }
        if(parseDoubleLocale(c[12], 0.0) > 0){
         this.priceRanges.add(new javafx.util.Pair(parseDoubleLocale(c[12], 0.0), 
                 ConfigProperties.ConfigFile.isGrToKg().equals("1") ? parseDoubleLocale(c[13], 0.0)/1000 : parseDoubleLocale(c[13], 0.0)));
        }
        String type = trimOrEmpty(c[20]);
        // A first character 'S' or 's' gives 'P'; empty or anything else gives 'U'.
        this.saleType = (type.isEmpty() ? 'U' : Character.toUpperCase(type.charAt(0)) == 'S' ? 'P' : 'U');
       
        return true;
    }

    /**
     * Null becomes "", and all apostrophes are removed before trimming, so " 'abc' " gives "abc".
     */
    private static String stripQuotes(String v){
        if (v == null) return "";
        return v.replace("'", "").trim();
    }

    /**
     * Null-tolerant trim used for the spreadsheet cells.
     */
    private static String trimOrEmpty(String v){
        if (v == null) return "";
        return v.trim();
    }

    /**
     * Returns "" for an index past the end, which covers trailing empty fields that split drops.
     */
    private static String fieldOrEmpty(String[] fields, int i){
        return i < fields.length ? fields[i].trim() : "";
    }

    /**
     * Returns -1 for any text that is not an optional minus followed by digits. Otherwise it
     * strips everything but digits and '-' and parses, so " 42 " gives 42. A value outside the
     * long range also gives -1.
     */
    private static long parseLongOrDefault(String v, long def){
        if (!isInteger(v)) return -1L;
        try {
            return Long.parseLong(v.replaceAll("[^0-9\\-]", ""));
        } catch (Exception e) {
            return -1L;
        }
}

    /**
     * Blank input gives 0.0. '%' is removed and the text parsed with the default locale's
     * NumberFormat, so the accepted separators follow that locale. When no leading number can be
     * read, the lenient parser takes the original text. The result is rounded to three decimals.
     */
    private static double parseDoubleLocale(String v, double def) {
    if (v == null || v.trim().isEmpty()) return 0.0;
    double preValue = 0.0;
    java.util.Locale currentLocale = java.util.Locale.getDefault();
    java.text.NumberFormat format = java.text.NumberFormat.getInstance(currentLocale);
    String cleanValue = v.trim().replace("%", "");
    try {
        java.lang.Number number = format.parse(cleanValue);
        preValue = number.doubleValue();
    } catch (java.text.ParseException e) {
        preValue = parseLenientDouble(v, 0.0);
    } catch (Exception e) {
        preValue = 0.0;
    }   
    // Rounding applies on every path, so 1.23456 is returned as 1.235.
    return roundToDecimals(preValue, 3);
}
    /**
     * Rounds half up to at most the given number of decimals by formatting and reparsing the text;
     * NaN and infinities are returned as they are.
     */
    private static double roundToDecimals(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Locale.ROOT gives a '.' decimal mark, which Double.parseDouble below can read.
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.ROOT);
        // A new char array holds NUL characters, each replaced by '#', so 3 decimals yield the
        // pattern "#.###".
        df.applyPattern("#." + new String(new char[decimals]).replace("\0", "#"));
        df.setRoundingMode(java.math.RoundingMode.HALF_UP);
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(decimals);
        
        try {
            String formatted = df.format(value);
            return Double.parseDouble(formatted);
        } catch (Exception e) {
            return value;
        }
    }
    

    /**
     * Keeps only digits, ',', '.' and '-'. When more than one separator is present, whichever
     * comes last is taken as the decimal mark. Returns def for null, empty or unparseable text and
     * logs a warning in the last case.
     */
    private static double parseLenientDouble(String v, double def) {
        if (v == null || v.isEmpty()) return def;

        String s = v.replaceAll("[^0-9,.-]", "");

        if (s.isEmpty()) return def;
        long commasCount = s.chars().filter(ch -> ch == ',').count();
        long dotsCount = s.chars().filter(ch -> ch == '.').count();
        // "1.234,5" has its last comma after the last dot, so the dots go and the comma becomes a
        // point, giving 1234.5. "1,234.5" drops the commas and also gives 1234.5. A single
        // separator is left as it is.
        if(commasCount + dotsCount > 1){
            int lastComma = s.lastIndexOf(',');
            int lastDot = s.lastIndexOf('.');
            if(lastComma > lastDot){
                s = s.replace(".","");
                s = s.replace(",",".");
            } else if(lastDot > lastComma){
                s = s.replace(",","");
            }
        }
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            java.util.logging.Logger.getLogger(FileLoader.class.getName()).log(java.util.logging.Level.WARNING, "Error de parseo numérico de fallback final para: '" + v + "' (" + s + ")", e);
            return def;
        }
    }
    /**
     * Accepts an optional leading minus followed by digits, after trimming; "", "1.0" and "+5"
     * fail.
     */
    private static boolean isInteger(String v){
        if (v == null) return false;
        String s = v.trim();
        return s.matches("^-?\\d+$");
    }
    /**
     * Fixed-width column ranges as [begin, end) substring indexes, so the code occupies characters
     * 12 to 16.
     */
    private static final int[] codeRange = {12, 17}; 
    private static final int[] priceRange = {34, 40};
    private static final int[] stockRange = {50, 53};
    /**
     * These two ranges are static and not final. parseFixedWidthLine overwrites the suffix end on
     * every call, so all instances share that value.
     */
    private static int[] descriptionRange = {174, 207};
    private static int[] descriptionSuffixRange = {208, 220};
    /**
     * Code, price and stock are read before any length test, so a line under 53 characters throws
     * StringIndexOutOfBoundsException. A line of 53 to 176 characters returns false with those
     * fields already set. Section is always 0 and sale mode 'P'.
     */
    public final boolean parseFixedWidthLine(String line) {
        boolean result = false;
        // The suffix ends one character before the end of the line, so the last character never
        // reaches the description.
        this.descriptionSuffixRange[1] = line.length() - 1;
        this.sectionCode = 0;               // seccion no especificada
        this.saleType = 'P';                // por peso
        this.code = Long.parseLong(line.substring(this.codeRange[0], this.codeRange[1]).trim());
        // Six characters divided by 100, so "001250" gives 12.5.
        this.price = Double.parseDouble(line.substring(this.priceRange[0], this.priceRange[1]).trim()) / 100;
        this.units = Integer.parseInt(line.substring(this.stockRange[0], this.stockRange[1]).trim());
        // Any positive stock enables the product; 0 disables it.
        this.enabled = this.units > 0;
        
        // Lines longer than 209 characters join the main segment (with '^' removed) and the suffix
        // from character 208, separated by one space.
        if (line.length() > 209) {
            this.description = line.substring(this.descriptionRange[0], this.descriptionRange[1]).replace("^", "").trim()
                                                     + " " + line.substring(this.descriptionSuffixRange[0], this.descriptionSuffixRange[1]).trim();
            result = true;
        }else if (line.length() > 176) {
            // For 177 to 209 characters the main segment ends at 207 or at one before the line
            // end, whichever is smaller. A 190-character line uses characters 174 to 188.
            this.description = line.substring(this.descriptionRange[0], Math.min(this.descriptionRange[1], this.descriptionSuffixRange[1])).replace("^", "").trim();
            result = true;
        }
        return result;
    }
        
    /**
     * Fields are read in nested stages. 8 fields give the base product, 9 add product lines, 10 or
     * more add weight, category, detail, nutrition info and level, 16 the nutrient block, 26 the
     * label, and 27 or more the sugars, flags, visibility, group, image and packaging fields.
     * Returns false only for fewer than 8 fields or an empty description; a bad code or stock
     * number throws.
     */
    public final boolean parseDelimitedLine(String tLine) {
        boolean result = false;
        // A backslash is put before the separator so that a regex metacharacter such as '|' splits
        // literally.
        String[] fieldsTmp = tLine.split("\\"+ConfigProperties.ConfigFile.getSeparator());
        DecimalFormat df = new DecimalFormat("####0.0#");  
        // Rejects lines with fewer than 8 fields.
        if(fieldsTmp.length < 8 && fieldsTmp.length < 25){
            return result;
        }
        // Index 1 is the code and index 0 the section name. The code is parsed without trimming,
        // so " 42" throws.
        this.code = Long.parseLong(fieldsTmp[1]);
        if(fieldsTmp[2].trim().isEmpty()){
            return false;
        }
        this.description = fieldsTmp[2].trim();
        this.altCode = fieldsTmp[3].trim();
        this.hasLabel = "Y";        
        
        // The sale-mode word is trimmed and uppercased before matching. "peso", "pesable", "p" and
        // "por peso" give 'P', the four unit words give 'U', and anything else also gives 'P'.
        switch (fieldsTmp[6].trim().toUpperCase()) {
        case "PESO": 
          this.saleType = 'P';
          break;
        case "PESABLE": 
          this.saleType = 'P';
          break;
        case "P": 
          this.saleType = 'P';
          break;
        case "POR PESO":
          this.saleType = 'P';
          break;
        case "UNIDAD":
          this.saleType = 'U';
          break;
        case "UNITARIO":
          this.saleType = 'U';
          break;
        case "U":
          this.saleType = 'U';
          break;
        case "POR UNIDAD":
          this.saleType = 'U';
          break;
        default:
            this.saleType = 'P';
            break;
      } 
                       
        try {
          // Comma decimals are accepted and the value is stored as given, with no division by 100.
          this.price = Double.parseDouble(fieldsTmp[4].replace(",", ".").trim());
        } catch (Exception ex) {
            // An empty price becomes -99, so insertPriceRows skips it; a non-empty unparseable
            // price leaves the previous value.
            if (fieldsTmp[4].trim().isEmpty()) {
                this.price = -99;
            }
        }
        
        try {
            this.secondaryPrice = Double.parseDouble(fieldsTmp[5].replace(",", ".").trim());
        } catch (Exception ex) {
            if (fieldsTmp[5].trim().isEmpty()) {
                this.secondaryPrice = -99;
            }
        }
    
        // An empty stock field disables the product; otherwise the integer decides, and 0 or a
        // negative count disables it.
        this.enabled = (!fieldsTmp[7].trim().isEmpty());
        if (this.enabled) {
            this.units = Integer.parseInt(fieldsTmp[7].trim());
            this.enabled = this.units > 0;
        }
        // The subdescription repeats the description from index 2.
        this.sectionName = fieldsTmp[0].trim();
        this.subDescription = fieldsTmp[2].trim();
        // An 8-field line stops here with empty product lines and category, weight "0" and no
        // nutrition; insertMainRow parses that "0" as weight 0.
        if (fieldsTmp.length <= 8) {
            this.productLines = ""; this.category = ""; this.nutritionLevel = 0; this.kPresence = 0;  this.weightText = "0";
            result = true;
        } else {
            // Runs of six spaces are removed, without the trailing space that parsePipeLine adds.
            this.productLines = fieldsTmp[8].trim().replace("      ", "");
            if (fieldsTmp.length <= 9) {
                this.nutritionLevel = 0; this.kPresence = 0;  this.weightText = "0";
                result = true;
            } else {
                // Tested before trimming, so a field of spaces counts as present.
                this.kPresence = fieldsTmp[9].isEmpty() ? 0 : 1; //K-PRESENCE 0 o 1
                this.weightText = fieldsTmp[9].trim();
                // Indexes 11 to 13 go through fieldOrEmpty, so a short line yields "" instead of
                // an exception.
                this.category = fieldOrEmpty(fieldsTmp, 11);
                this.detail = fieldOrEmpty(fieldsTmp, 12);
                this.nutritionInfo = fieldOrEmpty(fieldsTmp, 13);
                
                // "S", "s" or "1" give level 1; "3" and "2" give those levels; anything else,
                // including a missing index 14, gives 0. The same digit goes into portionType.
                if("S".equalsIgnoreCase(fieldOrEmpty(fieldsTmp, 14))||fieldOrEmpty(fieldsTmp, 14).equalsIgnoreCase("1"))
                {
                    this.nutritionLevel = 1;  this.portionType="1";
                } else if(fieldOrEmpty(fieldsTmp, 14).equalsIgnoreCase("3"))
                {
                    this.nutritionLevel = 3;  this.portionType="3";                    
                } else if(fieldOrEmpty(fieldsTmp, 14).equalsIgnoreCase("2"))
                {
                    this.nutritionLevel = 2;  this.portionType="2";                    
                } else
                {
                    this.nutritionLevel = 0;  this.portionType="0";                    
                }
                // With fewer than 16 fields the nutrient block and every later field keep their
                // defaults.
                if (fieldsTmp.length < 16) {
                    result = true;
                } else {
                    // The nutrient block is read only when a level was chosen, but the label and
                    // later fields below are read either way.
                    if (this.nutritionLevel > 0) {                        
                        this.portionText += fieldsTmp[15].trim();
                        
                        try {
                            // When the field contains 'k', only the text before 'k' is kept, so
                            // "250 kcal" yields "250 ". Every non-digit character is then removed.
                            if(fieldsTmp[16].contains("k")){
                                  this.energyText = this.energyText + fieldsTmp[16].substring(0, fieldsTmp[16].indexOf("k")).replaceAll("[^0-9]","").trim();
                            }else{
                                  this.energyText = this.energyText + fieldsTmp[16].replaceAll("[^0-9]","").trim();
                            }
                            // Appends " kcal " and the rounded kJ value, so "250 kcal" gives "250
                            // kcal 1047 kJ" (1046.7 rounded). Any failure, such as an energy field
                            // with no digits, sets "0g".
                            this.energyText = this.energyText + " kcal " + Math.round((Double.parseDouble(energyText.replace(",", ".").trim())) * 4.1868) + " kJ";
                        } catch (Exception ex) {
                            this.energyText = "0g";
                        }
                             
                        try {
                            if(fieldsTmp[16].contains("k")){
                                // The kcal digits are divided by 20 and rounded, so 250 gives
                                // 12.5, rounded to 13, and the text "13%". With no digits the
                                // fallback is "0%".
                                this.energyPctText = this.energyPctText+ Math.round((Double.parseDouble(fieldsTmp[16].substring(0,fieldsTmp[16].indexOf("k")).replaceAll("[^0-9]","").replace(",", ".").trim()))/20)+"%";
                            }else{
                                this.energyPctText = this.energyPctText+ Math.round((Double.parseDouble(fieldsTmp[16].replaceAll("[^0-9]","").replace(",", ".").trim()))/20)+"%";
                            }
                        } catch (Exception ex) {
                            this.energyPctText = "0%";
                        }
                                        
                        try {
                            // Every branch divides the carbohydrate grams by 3, so "30" gives "30
                            // g" and "10%". A non-numeric value makes both texts fall back.
                            this.carbsText = this.carbsText + fieldsTmp[17].trim().replace(".", ",") + " g";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                this.carbsPctText = this.carbsPctText + Math.round((Double.parseDouble( fieldsTmp[17].trim().replace(",", ".").trim()))/3) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.carbsPctText = this.carbsPctText + Math.round((Double.parseDouble(fieldsTmp[17].trim().replace(",", ".").trim()))/3) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.carbsPctText = this.carbsPctText + Math.round((Double.parseDouble(fieldsTmp[17].trim().replace(",", ".").trim()))/3) + "%";
                            }else{
                                this.carbsPctText = this.carbsPctText + Math.round((Double.parseDouble(fieldsTmp[17].trim().replace(",", ".").trim()))/3) + "%";
                            }
                        } catch (Exception ex) {
                            this.carbsText = "0g";
                            this.carbsPctText = "0%";
                        }
               
                        try {
                            this.proteinText = this.proteinText + fieldsTmp[18].trim().replace(".", ",") + " g";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                // Protein grams are divided by 0.75, or by 0.5 when index 14 is
                                // "2": 6 g gives 8% at level 1 and 12% at level 2.
                                this.proteinPctText = this.proteinPctText + Math.round((Double.parseDouble(fieldsTmp[18].trim().replace(",", ".").trim()))/0.75) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.proteinPctText = this.proteinPctText + Math.round((Double.parseDouble(fieldsTmp[18].trim().replace(",", ".").trim()))/0.75) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.proteinPctText = this.proteinPctText + Math.round((Double.parseDouble(fieldsTmp[18].trim().replace(",", ".").trim()))/0.5) + "%";
                            }else{
                                this.proteinPctText = this.proteinPctText + Math.round((Double.parseDouble(fieldsTmp[18].trim().replace(",", ".").trim()))/0.75) + "%";
                            }
                        } catch (Exception ex) {
                            this.proteinText = "0g";
                            this.proteinPctText = "0%";
                        }
                        
                        try {
                            this.fatText = this.fatText + fieldsTmp[19].trim().replace(".", ",") + " g";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                // Fat grams are divided by 0.55, or by 0.65 for "2": 11 g gives
                                // 20%, or 17% (16.92 rounded).
                                this.fatPctText = this.fatPctText + Math.round((Double.parseDouble(fieldsTmp[19].trim().replace(",", ".").trim()))/0.55) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.fatPctText = this.fatPctText + Math.round((Double.parseDouble(fieldsTmp[19].trim().replace(",", ".").trim()))/0.55) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.fatPctText = this.fatPctText + Math.round((Double.parseDouble(fieldsTmp[19].trim().replace(",", ".").trim()))/0.65) + "%";
                            }else{
                                this.fatPctText = this.fatPctText + Math.round((Double.parseDouble(fieldsTmp[19].trim().replace(",", ".").trim()))/0.55) + "%";
                            }
                        } catch (Exception ex) {
                            this.fatText = "0g";
                            this.fatPctText = "0%";
                        }
                        
                        try {
                            this.saturatedFatText = this.saturatedFatText + fieldsTmp[20].trim().replace(".", ",") + " g";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                // Saturated fat is divided by 0.22, or by 0.2 for "2": 4.4 g gives
                                // 20%, or 22%.
                                this.saturatedFatPctText = this.saturatedFatPctText + Math.round((Double.parseDouble(fieldsTmp[20].trim().replace(",", ".").trim()))/0.22) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.saturatedFatPctText = this.saturatedFatPctText + Math.round((Double.parseDouble(fieldsTmp[20].trim().replace(",", ".").trim()))/0.22) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.saturatedFatPctText = this.saturatedFatPctText + Math.round((Double.parseDouble(fieldsTmp[20].trim().replace(",", ".").trim()))/0.2) + "%";
                            }else{
                                this.saturatedFatPctText = this.saturatedFatPctText + Math.round((Double.parseDouble(fieldsTmp[20].trim().replace(",", ".").trim()))/0.22) + "%";
                            }
                        } catch (Exception ex) {
                            this.saturatedFatText = "0g";
                            this.saturatedFatPctText = "0%";
                        }
                        
                        try {
                            // Trans fat gets only an amount; transFatPctText keeps its prior
                            // value, "" after reset.
                            this.transFatText = this.transFatText + fieldsTmp[21].trim().replace(".", ",")  + " g";
                        } catch (Exception ex) {
                            this.transFatText = "0g";
                        }
                         
                        try {
                            this.fiberText = this.fiberText + fieldsTmp[22].trim().replace(".", ",") + " g";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                // Fiber is divided by 0.25 in every branch, so 5 g gives 20%.
                                this.fiberPctText = this.fiberPctText + Math.round((Double.parseDouble(fieldsTmp[22].trim().replace(",", ".").trim()))/0.25) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.fiberPctText = this.fiberPctText + Math.round((Double.parseDouble(fieldsTmp[22].trim().replace(",", ".").trim()))/0.25) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.fiberPctText = this.fiberPctText + Math.round((Double.parseDouble(fieldsTmp[22].trim().replace(",", ".").trim()))/0.25) + "%";
                            }else{
                                this.fiberPctText = this.fiberPctText + Math.round((Double.parseDouble(fieldsTmp[22].trim().replace(",", ".").trim()))/0.25) + "%";
                            }
                        } catch (Exception ex) {
                            this.fiberText = "0g";
                            this.fiberPctText = "0%";
                        }
                                          
                        try {
                            this.sodiumText = this.sodiumText + fieldsTmp[23].trim() + " mg";
                            if(fieldsTmp[14].trim().equalsIgnoreCase("1")){
                                // Sodium milligrams are divided by 24, or by 20 for "2": 480 mg
                                // gives 20%, or 24%. The amount keeps the input's own decimal
                                // mark.
                                this.sodiumPctText = this.sodiumPctText + Math.round((Double.parseDouble(fieldsTmp[23].trim().replace(",", ".").trim()))/24) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("3")){
                                this.sodiumPctText = this.sodiumPctText + Math.round((Double.parseDouble(fieldsTmp[23].trim().replace(",", ".").trim()))/24) + "%";
                            }else if(fieldsTmp[14].trim().equalsIgnoreCase("2")){
                                this.sodiumPctText = this.sodiumPctText + Math.round((Double.parseDouble(fieldsTmp[23].trim().replace(",", ".").trim()))/20) + "%";
                            }else{
                                this.sodiumPctText = this.sodiumPctText + Math.round((Double.parseDouble(fieldsTmp[23].trim().replace(",", ".").trim()))/24) + "%";
                            }
                        } catch (Exception ex) {
                            this.sodiumText = "0mg";
                            this.sodiumPctText = "0%";
                        }
                    } 
                    // With up to 25 fields the record is complete and the label text is cleared.
                    if (fieldsTmp.length <= 25){
                        this.labelText = "";
                        result = true;
                    } else {
                        // An empty index 25 leaves labelText unchanged, "" after reset.
                        if (!fieldsTmp[25].trim().isEmpty()){
                            this.labelText = fieldsTmp[25].trim();
                            }
                         
                        if (fieldsTmp.length <= 26){
                            result = true;
                        } else {
                                
                                
                             // Sugar values are appended without a unit here;
                             // insertNutritionRowsFull adds " g" when it writes them.
                             if (this.nutritionLevel > 0) { 
                                try {
                                    this.sugarsText=this.sugarsText + fieldsTmp[26].trim().replace(".", ",");
                                } catch (Exception ex) {
                                    this.sugarsText = "0g";
                                }
                       
                                // Total sugars never get a computed percentage in this layout.
                                this.sugarsPctText = "(**)";
                                
                                try {
                                    this.addedSugarsText = this.addedSugarsText + fieldsTmp[27].trim().replace(".", ",");
                                } catch (Exception ex) {
                                    this.addedSugarsText = "0g";
                                }
                       
                                try {
                                    if(fieldsTmp[14].trim().equalsIgnoreCase("2")){                            
                                        // Only level "2" computes an added-sugar percentage,
                                        // dividing by 0.5, so 5 g gives 10%. Other levels and
                                        // parse failures write "(**)".
                                        this.addedSugarsPctText = this.addedSugarsPctText + Math.round((Double.parseDouble(fieldsTmp[27].trim().replace(",", ".").trim()))/0.5) + "%";
                                    }else{
                                        this.addedSugarsPctText = "(**)";
                                    }
                                } catch (Exception ex) {
                                    this.addedSugarsPctText = "(**)";
                                }                   
                                
                                // Only an exact "Y" sets each flag; "y" or "S" give "N".
                                this.sweetenerFlag = "Y".equals(fieldOrEmpty(fieldsTmp, 28)) ? "Y" : "N";
                                this.caffeineFlag = "Y".equals(fieldOrEmpty(fieldsTmp, 29)) ? "Y" : "N";
                        
                             }
                                // Sits outside the nutrition condition, so it applies at any
                                // level. An absent index 30, or any value but "Y", hides the
                                // product.
                                this.visible = "Y".equals(fieldOrEmpty(fieldsTmp, 30)) ? 'Y' : 'N';
                                try {
                                 // Indexes 31 to 35 are each optional. Reading past the end throws
                                 // ArrayIndexOutOfBoundsException, which the catch handles, so a
                                 // 31-field line still returns true.
                                 this.groupName = fieldsTmp[31].trim();
                                } catch (Exception ex) {
                                    this.groupName = "";
                                }
                                try {
                                 this.imageName = fieldsTmp[32].trim();
                                } catch (Exception ex) {
                                    this.note = "";
                                }
                                try{
                                    this.extraNote = fieldsTmp[33].trim();
                                } catch (Exception ex){
                                    this.extraNote = "";
                                }
                                try{
                                    this.packagingPortions = fieldsTmp[34].trim();
                                } catch (Exception ex){
                                    this.packagingPortions = "";
                                }
                                
                                try{
                                    this.householdMeasure = fieldsTmp[35].trim();
                                } catch (Exception ex){
                                    this.householdMeasure = "";
                                }
                                
                                // Every line with 27 or more fields ends here with true, whatever
                                // the nutrition level.
                                result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Finds an image in the configured folder by base name, ignoring the extension. When both
     * sides are at most 358 pixels, the bytes come from ImageTools.ImageToByte. Larger images are
     * scaled to exactly 358 by 358 and re-encoded as PNG. Returns null when the folder does not
     * exist, no file matches or ImageIO cannot decode the file; an IOException is logged.
     */
    private static byte[] loadImageBytes(String imageBase) {
 
    byte[] imgBytes = null;
    File imagesFolder = new File(ConfigProperties.ConfigFile.getFilePathImagenes());
    if (!imagesFolder.isDirectory()) return null;

    File match = null;
    // listFiles gives no guaranteed order, so when two files share a base name, such as "a.jpg"
    // and "a.png", which one is used is not defined.
    File[] files = imagesFolder.listFiles();
    if (files != null) {
        for (File f : files) {
            if (!f.isFile()) continue;
            int dot = f.getName().lastIndexOf('.');
            // Only the text after the last dot is dropped, so "a.b.png" has base "a.b"; a file
            // with no dot uses its whole name.
            String base = dot < 0 ? f.getName() : f.getName().substring(0, dot);
            if (imageBase.equals(base)) {
                match = f;
                break;
            }
        }
    }
    if (match == null) return null;
    ByteArrayOutputStream baos = null;
    try {
        BufferedImage image = ImageIO.read(match);
        // ImageIO.read returns null for a format it has no reader for.
        if (image == null) return null;
        // A BufferedImage is a single tile, so tile height and width equal the image size.
        int h = image.getTileHeight();
        int w = image.getTileWidth();
        // The limit applies to each side separately: a 358x300 image passes, and a 400x100 image
        // is scaled.
        if (h <= 358 && w <= 358) {
            imgBytes = ImageTools.ImageToByte(match);
        } else {
            // imagen mayor a 358x358: se escala y se convierte a png
            baos = new ByteArrayOutputStream();
            baos.flush();
            BufferedImage dst = new BufferedImage(358, 358, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = dst.createGraphics();
            // Scaling ignores the aspect ratio, so an 800x600 image is stretched into 358x358; the
            // ARGB target keeps transparency in the PNG.
            g2d.drawImage(image.getScaledInstance(358, 358, Image.SCALE_FAST), 0, 0, null);
            ImageIO.write(dst, "png", baos);
            g2d.dispose();
            imgBytes = baos.toByteArray();
            baos.close();
        }
    } catch (FileNotFoundException e) {
        Common.getLogger().log(Level.WARNING, null, e);
    } catch (IOException e) {
        java.util.logging.Logger.getLogger(ProductRecord.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
    } finally {
        try {
            if (baos != null) baos.close();
        } catch (IOException e) {
            java.util.logging.Logger.getLogger(ProductRecord.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
        }
    }
    return imgBytes;
}

/**
 * Reads one price tier: index 0 is the code, index 1 the tier value and index 2 its key, both with
 * comma decimals. The tier is appended without clearing, so repeated calls accumulate tiers until
 * reset(). A malformed or short line throws instead of returning false.
 */
public final boolean parsePairLine(String TLine)
    {
        boolean result = false;
        String fieldsTmp[];
        String SEPARATOR = ConfigProperties.ConfigFile.getSeparator();
        
        // For this separator the line is split on that character. If that yields a single field,
        // it is split again on the two-character sequence written on the next line.
        if(SEPARATOR.equalsIgnoreCase("ý")){
            fieldsTmp = TLine.split("\\ý");
            if(fieldsTmp.length <= 1){
                fieldsTmp = TLine.split("\\Ã½");
            }
        } else {
            // Other separators get a backslash prefix so that regex metacharacters split
            // literally.
            fieldsTmp = TLine.split("\\" + SEPARATOR);
        }
        
        this.code = Long.parseLong(fieldsTmp[0]);
          this.priceRanges.add(new javafx.util.Pair<>(Double.parseDouble(fieldsTmp[2].replace(",", ".").trim()),
                Double.parseDouble(fieldsTmp[1].replace(",", ".").trim())));
        result = true;
        return result;
    }
    /**
     * Column ranges of the compact fixed-width layout, as [begin, end) indexes. descriptionRange2
     * is static, and its end is overwritten on each call.
     */
    private static final int[] sectionRange = {1, 3};
    private static final int[] saleTypeRange = {5, 6};
    private static final int[] codeRange2 = {6, 12};
    private static final int[] priceRange2 = {12, 18};
    private static final int[] unitsRange = {18, 21};
    private static int[] descriptionRange2 = {21, 71};
    /**
     * Always returns true when it completes. A line too short for a range, or a non-numeric field,
     * throws instead.
     */
    public final boolean parseCompactLine(String line) {
        boolean result = false;
        // The description runs from character 21 to one before the end of the line.
        this.descriptionRange2[1] = line.length() - 1;
        this.sectionCode = Integer.parseInt(line.substring(this.sectionRange[0], this.sectionRange[1]).trim());
        // A sale digit of 0 means 'P'; any other integer means 'U'.
        this.saleType = Integer.parseInt(line.substring(this.saleTypeRange[0], this.saleTypeRange[1]).trim()) == 0 ? 'P' : 'U';
        this.code = Long.parseLong(line.substring(this.codeRange2[0], this.codeRange2[1]).trim());
        // Six characters in hundredths, so "001250" gives 12.5. Stock from characters 18 to 20
        // enables the product when positive.
        this.price = Double.parseDouble(line.substring(this.priceRange2[0], this.priceRange2[1]).trim()) / 100;
        this.units = Integer.parseInt(line.substring(this.unitsRange[0], this.unitsRange[1]).trim());
        this.enabled = (this.units > 0);
        this.description = line.substring(this.descriptionRange2[0], this.descriptionRange2[1]).trim();
        result = true;
        return result;
    } 
    /**
     * Fills a record from values that were already split. Returns false only when numero_interno
     * is not a long. Stock is always 1, and the product is enabled and visible.
     */
    public final boolean loadFromFields(int consecutivo, String numero_interno, String descripcion, double precio, int indice, String grupo, String tipo)
    {
        boolean result = false;

        try
        {
            // The same trimmed numero_interno becomes both the code and the label text.
            this.code = Long.parseLong(numero_interno.trim());
        }
        catch (Exception ex) {
            return result;
        }
        
        this.description = (descripcion.trim());

        // The consecutive number is kept as text in altCode, which insertSimpleRow writes as
        // parameter 2.
        this.altCode = String.valueOf(consecutivo);
        this.hasLabel = "Y";
        this.labelText = numero_interno.trim();

        // Matching is exact and case-sensitive after trimming. "PZA" is accepted for 'U', and
        // unknown values default to 'P'.
        switch (tipo.trim())
        {
        case "PESO": 
            this.saleType = 'P';
            break;
        case "PESABLE": 
            this.saleType = 'P';
            break;
        case "P": 
            this.saleType = 'P';
            break;
        case "UNIDAD":
            this.saleType = 'U';
            break;
        case "UNITARIO":
            this.saleType = 'U';
            break;
        case "U":
            this.saleType = 'U';
            break;
        case "PZA":
            this.saleType = 'U';
            break;
        default:
            this.saleType = 'P';
            break;
        } 

        this.price = precio;

        // The product is always enabled with one unit, so the check below always keeps it enabled.
        this.enabled = true;   // habilita el producto
        if (this.enabled)
        {
            this.units = 1;    // actualiza stock a 1
            this.enabled = this.units > 0;
        }
        // The index becomes the section code and the group text the section name.
        this.sectionCode = indice;
        this.sectionName = grupo.trim();
        this.subDescription = descripcion.trim();
        this.productLines = ""; 
        this.category = ""; 

        this.visible = 'Y'; 
        
        result = true;
        return result;
    }
    
    /**
     * Like loadFromFields but takes the code and the label as separate arguments, plus a second
     * price. A null description or group makes it return false; a null consecutive or label
     * argument yields "".
     */
    public final boolean loadFromStrings(String codigoStr, String consecutivoStr, String descripcionStr, double precioDouble, double precioDouble2, int indiceInt, String grupoStr, String tipoStr, String numero_internoStr) {
        boolean vReturnBool = false;
        try {
            // Not trimmed, so a code with spaces returns false.
            this.code = Long.parseLong(codigoStr);
        } catch (Exception ex) {
            return vReturnBool;
        }
        try {
            this.description = (descripcionStr.trim());
        } catch (Exception ex) {
            return vReturnBool;
        }
        try {
            this.altCode=consecutivoStr.trim();
        } catch (Exception ex) { this.altCode="";
        }
        this.hasLabel = "Y";
        try {
            this.labelText = numero_internoStr.trim();
        } catch (Exception ex) { this.labelText=""; 
        }
        switch (tipoStr.trim()) {
            case "PESO":
                this.saleType = 'P';
                break;
            case "PESABLE":
                this.saleType = 'P';
                break;
            case "P":
                this.saleType = 'P';
                break;
            case "UNIDAD":
                this.saleType = 'U';
                break;
            case "UNITARIO":
                this.saleType = 'U';
                break;
            case "U":
                this.saleType = 'U';
                break;
            case "PZA":
                this.saleType = 'U';
                break;
            default:
                this.saleType = 'P';
                break;
        }
        this.price = precioDouble;
        // Stored as given; a negative value such as -99 makes insertPriceRows skip the second
        // list.
        this.secondaryPrice = precioDouble2;
        this.enabled = true;
        if (this.enabled) {
            this.units = 1;
            this.enabled = this.units > 0;
        }
        this.sectionCode = indiceInt;
        // A null group returns false after every earlier field was already assigned.
        try {
            this.sectionName = grupoStr.trim();
        } catch (Exception ex) { return vReturnBool;
        }
        try {
            this.subDescription = descripcionStr.trim();
        } catch (Exception ex) { this.subDescription="";
        }
        this.productLines = "";
        this.visible = 'Y';
        vReturnBool = true;
        return vReturnBool;
    }

    /**
     * Like loadFromStrings, but the stock comes from conteoInt and the section code from
     * conteoStr. conteoStr must be an integer; otherwise NumberFormatException leaves the method.
     */
    public final boolean loadFromStringsWithCount(String codigoStr, String consecutivoStr, String descripcionStr, double precioDouble, double precioDouble2, String conteoStr, String grupoStr, String tipoStr, String numero_internoStr, int conteoInt) {
        boolean vReturnBool = false;
        try {
            this.code = Long.parseLong(codigoStr);
        } catch (Exception ex) {
            return vReturnBool;
        }
        try {
            this.description = (descripcionStr.trim());
        } catch (Exception ex) {
            return vReturnBool;
        }
        try {
            this.altCode=consecutivoStr.trim();
        } catch (Exception ex) { this.altCode="";
        }
        this.hasLabel = "Y";
        try {
            this.labelText = numero_internoStr.trim();
        } catch (Exception ex) { this.labelText=""; 
        }
        // Adds "KG" for 'P' and "PZ" for 'U' to the words that loadFromStrings accepts.
        switch (tipoStr.trim()) {
            case "PESO":
                this.saleType = 'P';
                break;
            case "PESABLE":
                this.saleType = 'P';
                break;
            case "P":
                this.saleType = 'P';
                break;
            case "KG":
                this.saleType = 'P';
                break;
            case "UNIDAD":
                this.saleType = 'U';
                break;
            case "UNITARIO":
                this.saleType = 'U';
                break;
            case "U":
                this.saleType = 'U';
                break;
            case "PZA":
                this.saleType = 'U';
                break;
            case "PZ":
                this.saleType = 'U';
                break;
            default:
                this.saleType = 'P';
                break;
        }
        this.price = precioDouble;
        this.secondaryPrice = precioDouble2;
        this.enabled = true;
        if (this.enabled) {
            this.units = 1 ;
            // A positive count replaces the default of 1, so 0 or a negative count still leaves
            // one unit and the product enabled.
            if (conteoInt > 0){ 
                this.units = conteoInt;
            }
            this.enabled = this.units > 0;
        }
        this.sectionCode =Integer.parseInt(conteoStr) ;
        try {
            this.sectionName = grupoStr.trim();
        } catch (Exception ex) { return vReturnBool;
        }
        try {
            this.subDescription = descripcionStr.trim();
        } catch (Exception ex) { this.subDescription="";
        }
        this.productLines = "";
        this.visible = 'Y';
        vReturnBool = true;
        return vReturnBool;
    }
    
    @SneakyThrows
    public final void addImageBatch(PreparedStatement prep) {
            prep.setString(1, this.code+"");
            prep.setString(2, "Y");
            prep.setString(3, this.imageName);
            prep.setBytes(4, loadImageBytes(this.imageName));
            prep.addBatch();
    }
    
    @SneakyThrows
    public final void insertSectionRow(PreparedStatement prep) {
            // The statement shape depends on the file type. Most types take two parameters (code,
            // name); FENMERIA, SICAR, DIBAL and FENMERIA_DB take only the name. The row is executed at
            // once, not batched.
            if (FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.SICAR && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.DIBAL && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA_DB) {
                prep.setLong(1, this.sectionCode);
                // A blank section name is replaced by "Seccion " plus the code, so section 7 is
                // written as "Seccion 7".
                if (this.sectionName.trim().isEmpty()) {
                    prep.setString(2, "Seccion " + this.sectionCode);
                } else {
                    prep.setString(2, this.sectionName);
                } 
            } else {
                // The name-only layout substitutes a text from load/file/Bundle for a blank name;
                // a missing key makes getString throw MissingResourceException.
                if (this.sectionName.trim().isEmpty()) {
                    prep.setString(1, ResourceBundle.getBundle("load/file/Bundle").getString("SIN SECCION"));
                } else {
                    prep.setString(1, this.sectionName);
                } 
            } 
            prep.execute();
    }
    
    /**
     * Writes the group row the same way insertSectionRow writes the section row: code and name for
     * most file types, name only for the four types tested, executed at once.
     */
    @SneakyThrows
    public final void insertGroupRow(PreparedStatement prep) {
            if (FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.SICAR && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.DIBAL && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA_DB) {
                prep.setLong(1, this.groupCode);
                // A blank group name becomes "Grupo " plus the code, so group 3 is written as
                // "Grupo 3"; the name-only layout takes a bundle text instead.
                if (this.groupName.trim().isEmpty()) {
                    prep.setString(2, "Grupo " + this.groupCode);
                } else {
                    prep.setString(2, this.groupName);
                } 
            } else {
                if (this.groupName.trim().isEmpty()) {
                    prep.setString(1, ResourceBundle.getBundle("load/file/Bundle").getString("SIN AGRUPAR"));
                } else {
                    prep.setString(1, this.groupName);
                } 
            } 
            prep.execute();
    }
    
    /**
     * Binds a product row and adds it to the batch. Parameters 1 to 12 are common to all file
     * types, and what follows depends on the type. PATH_ERROR_LOG is used only to record label
     * keys the label format map lacks.
     */
    @SneakyThrows
    public final void insertMainRow(PreparedStatement prep, String PATH_ERROR_LOG) {
            CustomLogger myLogger = CustomLogger.getInstance();
            prep.setLong(1, this.code);
            if (FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.FENMERIA || FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.FENMERIA_DB) {
                // FENMERIA types store altCode in the second column; the others repeat the code as
                // text.
                prep.setString(2, this.altCode + "");
            } else {
                prep.setString(2, this.code + "");
            } 
            prep.setString(3, this.description);
            // Parameters 4 and 9 both follow from the sale mode: 'P' gives 0 and "1", and any
            // other value gives 1 and "2".
            if (this.saleType == 'P') {
                prep.setInt(4, 0);
                prep.setString(9, "1");
            } else {
                prep.setInt(4, 1);
                prep.setString(9, "2");
            } 
            prep.setLong(5, this.sectionCode);
            prep.setString(6, this.subDescription);
            prep.setString(7, this.enabled ? "Y" : "N");
            // Above one unit most file types store one less, so 5 becomes 4; the two types tested
            // keep 5. 0 and 1 are stored unchanged for every type.
            if (this.units > 1) {
                if (FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.COTO || FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.ANONIMA) {
                    prep.setInt(8, this.units);
                } else {
                    prep.setInt(8, this.units - 1);
                } 
            } else {
                prep.setInt(8, this.units);
            } 
            // An empty weight text writes 0.0.
            if (this.weightText.isEmpty()) {
                prep.setDouble(10, 0.0D);
            } else {
                if (FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.INTELLIBUILD || FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.FENMERIA || FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.FENMERIA_DB) {
                    prep.setDouble(10, Double.parseDouble(this.weightText.replace(",", ".")));
                } else {
                    // For these types the weight text is taken as grams and stored divided by
                    // 1000, so "250" becomes 0.25. INTELLIBUILD, FENMERIA and FENMERIA_DB store the
                    // number as read. A comma decimal is accepted, but any other non-numeric text
                    // throws out of the method.
                    prep.setDouble(10, Double.parseDouble(this.weightText.replace(",", ".")) / 1000.0D);
                } 
            } 
            prep.setString(11, this.productLines);
            prep.setString(12, this.category);
            if (FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.COTO) {  // las listas 1 y 2 se toman del mapa de formatos de etiqueta
               String lst1 = null;
               String lst2 = null;
                // Each key is looked up only when non-empty. A missing key logs an error with the
                // key and the product code and leaves that list null.
                if(!this.labelKeyPrimary.equals("")){
                    if(FileLoader.getMap_label_format().containsKey(this.labelKeyPrimary)){
                        lst1 = FileLoader.getMap_label_format().get(this.labelKeyPrimary);
                    }else{
                        myLogger.writeLog(MainApp.ERROR,    PATH_ERROR_LOG, this.labelKeyPrimary +
                                                                                    ResourceBundle.getBundle("load/file/Bundle").getString("etiqueta no encontrada") +
                                                                                    this.code );
                    }
                }                
                if(!this.labelKeySecondary.equals("")){
                    if(FileLoader.getMap_label_format().containsKey(this.labelKeySecondary)){
                        lst2 = FileLoader.getMap_label_format().get(this.labelKeySecondary);
                    } else {
                        myLogger.writeLog(MainApp.ERROR,    PATH_ERROR_LOG, this.labelKeySecondary +
                                                                                    ResourceBundle.getBundle("load/file/Bundle").getString("etiqueta no encontrada") +
                                                                                    this.code );
                    }
                }
                // Parameters 13 and 14 may be bound as SQL NULL here before the row is batched.
                prep.setString(13, lst1);
                prep.setString(14, lst2);
                prep.addBatch();
            } else {
                prep.setString(13, this.hasLabel);
                prep.setString(14, this.labelText);
                // FENMERIA, ANONIMA and FENMERIA_DB use an extended layout: 15 nutritionInfo, 16
                // detail, 17 visible, and more parameters depending on the statement's declared
                // count.
                if (FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.ANONIMA && FileLoader.getFtype() != ConfigProperties.ConfigFile.FileType.FENMERIA_DB) {
                    prep.setString(15, String.valueOf(this.visible));
                    prep.addBatch();
                } else {
                    prep.setString(15, this.nutritionInfo);
                    prep.setString(16,this.detail);
                    prep.setString(17, String.valueOf(this.visible));
                    // The statement's parameter count decides how far binding goes. With 17
                    // parameters binding stops after visibility, 18 add the group code, and more
                    // than 18 also bind note, level and extraNote as parameters 19 to 21.
                    if (prep.getParameterMetaData().getParameterCount() > 17) {
                        prep.setLong(18, this.groupCode);
                    } 
                    if (prep.getParameterMetaData().getParameterCount() > 18) {
                        // A blank note and a level of 0 are written as SQL NULL rather than "" or
                        // "0".
                        if (!this.note.trim().isEmpty()) {
                            prep.setString(19, this.note);
                        } else {
                            prep.setString(19, (String)null);
                        }
                        if (this.nutritionLevel != 0) {
                            prep.setString(20, this.nutritionLevel + "");
                        } else {
                            prep.setString(20, (String)null);
                        } 
                        prep.setString(21, this.extraNote);
                    } 
                    prep.addBatch();
                } 
            }
    }
    
    /**
     * Binds the same first 15 parameters as insertMainRow's plain layout, but with altCode as
     * parameter 2 and weight fixed at 0, and executes immediately instead of batching.
     */
    public final void insertSimpleRow(PreparedStatement pstdPLU) throws SQLException {
        pstdPLU.setLong(1, this.code);
        pstdPLU.setString(2, this.altCode + "");
        pstdPLU.setString(3, this.description);

        if (this.saleType == 'P') {
            pstdPLU.setInt(4, 0);
            pstdPLU.setString(9, "1");
        } else {
            pstdPLU.setInt(4, 1);
            pstdPLU.setString(9, "2");
        }

        pstdPLU.setLong(5, this.sectionCode);
        pstdPLU.setString(6, this.subDescription);
        pstdPLU.setString(7, this.enabled ? "Y" : "N");
        if (this.units > 1) {
            if (FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.COTO || FileLoader.getFtype() == ConfigProperties.ConfigFile.FileType.ANONIMA) {
                pstdPLU.setInt(8, this.units);
            } else {
                pstdPLU.setInt(8, this.units - 1);
            }
        } else {
            pstdPLU.setInt(8, this.units);
        }
        // Weight is always 0 here, whatever weightText holds.
        pstdPLU.setDouble(10, 0);
        pstdPLU.setString(11, this.productLines);
        pstdPLU.setString(12, this.category);
        pstdPLU.setString(13, this.hasLabel);
        pstdPLU.setString(14, this.labelText);
        pstdPLU.setString(15, String.valueOf(this.visible));
        pstdPLU.execute();
    }

    /**
     * Binds a reduced product row and executes it immediately. The subdescription is always empty,
     * weight is written as read, and units above 1 are always reduced by one.
     */
    public final void insertBasicRow(PreparedStatement pstdPLU) throws SQLException {
        pstdPLU.setLong(1, this.code);
        pstdPLU.setString(2, this.code + "");
        // The truncation changes the description field itself, so later writers of the same record
        // see the shortened text.
        if(this.description.length() >= 56){
            this.description = this.description.substring(0, 56);
        }
        pstdPLU.setString(3, this.description);

        // 'C' and 'E' map to 2 and 3; for a sale mode outside the four cases this method sets
        // neither parameter 4 nor 9.
        switch (this.saleType) {
            case 'C':
                pstdPLU.setInt(4, 2);
                pstdPLU.setString(9, "1");
                break;
            case 'E':
                pstdPLU.setInt(4, 3);
                pstdPLU.setString(9, "1");
                break;
            case 'P':
                pstdPLU.setInt(4, 0);
                pstdPLU.setString(9, "1");
                break;
            case 'U':
                pstdPLU.setInt(4, 1);
                pstdPLU.setString(9, "2");
                break;
        }

        pstdPLU.setLong(5, this.sectionCode);
        pstdPLU.setString(6,"");
        pstdPLU.setString(7, this.enabled ? "Y" : "N");
        if (this.units > 1) {
            pstdPLU.setInt(8, this.units - 1);
        } else {
            pstdPLU.setInt(8, this.units);
        }
        // Unlike insertMainRow, there is no division by 1000: "250" is written as 250.0.
        if(weightText.isEmpty()){
            pstdPLU.setDouble(10, 0.0D);
        }else{
            pstdPLU.setDouble(10, Double.parseDouble(weightText.replace(",", ".")));
        }
        pstdPLU.execute();
    }


    /**
     * Adds up to two price rows to the batch, one per list, each tagged with the same comment
     * text.
     */
    @SneakyThrows
    public final void insertPriceRows(PreparedStatement pSt)
    {
            // The comment is "Impo-" followed by MainApp.VersioneIP, cut to its first 31
            // characters.
            String tmpComm  = "Impo-" + MainApp.VersioneIP;
            if (tmpComm.length() > 31)
                tmpComm = tmpComm.substring(0, 31);

            // Negative prices, such as the -99 set for an empty price field, produce no row.
            if (this.price >= 0)
            {
                pSt.setString(1, "lst1");  // el tipo de lista
                pSt.setLong(2, this.code);
                pSt.setDouble(3, this.price);
                pSt.setString(4, tmpComm);
            pSt.addBatch();
            }
            // At its default of 0 the second price still batches a "lst2" row with price 0.
            if (this.secondaryPrice >= 0)
            {
                pSt.setString(1, "lst2");  // el tipo de lista
                pSt.setLong(2, this.code);
                pSt.setDouble(3, this.secondaryPrice);
                pSt.setString(4, tmpComm);
                pSt.addBatch();
            }
    }
        
    /**
     * Adds 17 rows for a product with nutrition: a portion row, then an amount and a percentage
     * row for energy and for each of seven nutrients. Parameter 4 is 1 for amounts and 2 for
     * percentages, and parameter 5 is always "1". Nothing is added when nutritionLevel is 0.
     */
    @SneakyThrows
    public final void insertNutritionRows(PreparedStatement pSt)  {
       if (this.nutritionLevel != 0)
       {
            //Tabla Celdas
            // Insertar ROW PORCIÓN
                pSt.setLong(1, this.code);
                // Example: portionText "porción 30 g" is stripped to "30 g" and written as
                // "PORCION 30 g". Spellings other than the five listed, such as "Porcion", stay in
                // place.
                pSt.setString(2, "PORCION " + portionText.replace("PORCION", "").replace("PORCIÓN", "").replace("porción","").replace("porcion", "").replace("Porción","").trim()); //Si el usuario agrega porción a la descripcion, se agrega otra vez, entonces remover este texto    
                pSt.setString(3, "PORCION");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);     
            pSt.addBatch();
                
            // Insertar Row VALOR ENERGETICO (kCAL) en Valor absoluto     
                pSt.setLong(1, this.code);
                pSt.setString(2, this.energyText);
                pSt.setString(3, "VALOR ENERGETICO");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);
            pSt.addBatch();    
                
            //Insertar Row VALOR ENERGETICO (kCAL) EN PORCENTAJE DE COTA DIARIA
                pSt.setLong(1, this.code);
                pSt.setString(2, this.energyPctText);
                pSt.setString(3, "VALOR ENERGETICO");
                pSt.setInt(4, 2);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);                
            pSt.addBatch();

            // Insertar Row CARBOHIDRATOS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.carbsText);
                pSt.setString(3, "CARBOHIDRATOS");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);
            pSt.addBatch();      

            //Insertar Row CARBOHIDRATOS EN PORCENTAJE DE VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.carbsPctText);
                pSt.setString(3, "CARBOHIDRATOS");
                pSt.setInt(4, 2);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);              
            pSt.addBatch();     

            // Insertar Row PROTEINAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.proteinText);
                pSt.setString(3, "PROTEINAS");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);
            pSt.addBatch();   

            //Insertar Row PROTEINAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.proteinPctText);
                pSt.setString(3, "PROTEINAS");
                pSt.setInt(4, 2);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);             
            pSt.addBatch(); 

            // Insertar Row GRASAS TOTALES en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.fatText);
                pSt.setString(3, "GRASAS TOTALES");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);  
            pSt.addBatch(); 

            //Insertar Row GRASAS TOTALES EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.fatPctText);
                pSt.setString(3, "GRASAS TOTALES");
                pSt.setInt(4, 2);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);           
            pSt.addBatch();   

            // Insertar Row GRASAS SATURADAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.saturatedFatText);
                pSt.setString(3, "GRASAS SATURADAS");
                pSt.setInt(4, 1);
                pSt.setString(5, "1");
                pSt.setInt(6, 0);     
            pSt.addBatch();   
            
            //Insertar Row GRASAS SATURADAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);                
                pSt.setString(2, this.saturatedFatPctText);
                pSt.setString(3, "GRASAS SATURADAS");
                pSt.setInt(4, 2); 
                pSt.setString(5, "1");
                pSt.setInt(6, 0);                
            pSt.addBatch();    
            
            //Insertar Row Grasas Trans en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.transFatText); 
                pSt.setString(3, "GRASAS TRANS");
                pSt.setInt(4, 1);  
                pSt.setString(5, "1");
                pSt.setInt(6, 0);
            pSt.addBatch();  
            
            //Insertar Row Grasas Trans en valor porcentual
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.transFatPctText); 
                pSt.setString(3, "GRASAS TRANS");
                pSt.setInt(4, 2);                 
                pSt.setString(5, "1");
                pSt.setInt(6, 0);       
            pSt.addBatch();    
                
            //Insertar Row Fibra Alimentaria en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.fiberText); 
                pSt.setString(3, "FIBRA ALIMENTARIA");
                pSt.setInt(4, 1); 
                pSt.setString(5, "1");
                pSt.setInt(6, 0);   
            pSt.addBatch();    
                        
            //Insertar Row Fibra Alimentaria en porcentaje
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.fiberPctText); 
                pSt.setString(3, "FIBRA ALIMENTARIA");
                pSt.setInt(4, 2); 
                pSt.setString(5, "1");
                pSt.setInt(6, 0);   
            pSt.addBatch();    
                    
            //Insertar Row SODIO en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.sodiumText);  
                pSt.setString(3, "SODIO");  
                pSt.setInt(4, 1); 
                pSt.setString(5, "1");
                pSt.setInt(6, 0);   
            pSt.addBatch(); 
                
            //Insertar Row SODIO en porcentaje
                pSt.setLong(1, this.code); 
                pSt.setString(2, this.sodiumPctText); 
                pSt.setString(3, "SODIO");  
                pSt.setInt(4, 2);        
                pSt.setString(5, "1");
                pSt.setInt(6, 0);              
            pSt.addBatch();        
        }
    }     
    
    /**
     * Adds 25 rows: three header rows, then amount and percentage rows for energy, carbohydrates,
     * total and added sugars, protein, total, saturated and trans fat, fiber and sodium, then two
     * flag rows. Parameter 5 carries portionType, and the flag rows use 0 in parameter 4.
     */
    @SneakyThrows
    public final void insertNutritionRowsFull(PreparedStatement pSt)  {
       if (this.nutritionLevel != 0)
       {
            //Tabla Celdas
            // Insertar ROW PORCION
                pSt.setLong(1, this.code);
                pSt.setString(2, "Porción " + portionText.replace("PORCION", "").replace("PORCIÓN", "").replace("porción","").replace("porcion", "").replace("Porción","").trim()); //Si el usuario agrega porción a la descripcion, se agrega otra vez, entonces remover este texto 
                pSt.setString(3, "Porción");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                // Only the portion row sets parameter 6 to 2; every other row here uses 0.
                pSt.setInt(6, 2);     
            pSt.addBatch();
            
            // Insertar ROW encabezado %VD
                pSt.setLong(1, this.code);
                pSt.setString(2, "%VD(*)");
                pSt.setString(3, "%VD(*)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();
            
            // Insertar ROW encabezado cantidad por porcion
                pSt.setLong(1, this.code);
                pSt.setString(2, "Cantidad por porción");
                pSt.setString(3, "Cantidad por porción");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();
                
            // Insertar Row VALOR ENERGETICO (kCAL) en Valor absoluto     
                pSt.setLong(1, this.code);
                pSt.setString(2, this.energyText);
                pSt.setString(3, "Valor Energetico");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();    
                
            //Insertar Row VALOR ENERGETICO (kCAL) EN PORCENTAJE DE COTA DIARIA
                pSt.setLong(1, this.code);
                pSt.setString(2, this.energyPctText);
                pSt.setString(3, "Valor Energetico");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);                
            pSt.addBatch();

            // Insertar Row CARBOHIDRATOS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.carbsText);
                pSt.setString(3, "Carbohidratos, de los cuales:");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();      

            //Insertar Row CARBOHIDRATOS EN PORCENTAJE DE VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.carbsPctText);
                pSt.setString(3, "Carbohidratos, de los cuales:");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);              
            pSt.addBatch();     
            
            //Azucares Totales en gramos subrrow
                pSt.setLong(1, this.code );
                // " g" is appended when the row is written, to match the unit-less sugar text from
                // parseDelimitedLine, so "5" is written as "5 g".
                pSt.setString(2, this.sugarsText + " g");
                pSt.setString(3," Azucares totales");
                pSt.setInt(4, 1);
                pSt.setString(5,portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();            

            //Azucares Totales Porcentaje subrrow
                pSt.setLong(1, this.code );
                // The percentage rows for both sugars and for trans fat are the literal "(**)",
                // whatever the parsed percentages hold.
                pSt.setString(2, "(**)");
                pSt.setString(3,  " Azucares totales");
                pSt.setInt(4, 2);
                pSt.setString(5,portionType);
                pSt.setInt(6, 0); 
            pSt.addBatch(); 
            
            //Dentro de los azucares Totales los Adicionados 
                pSt.setLong(1, this.code );
                pSt.setString(2, this.addedSugarsText + " g");
                pSt.setString(3," Azucares añadidos");
                pSt.setInt(4, 1);
                pSt.setString(5,portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();  
            
            //Dentro de los azucares Totales los Adicionados en % de valor Diario
                pSt.setLong(1, this.code );
                pSt.setString(2, "(**)");
                pSt.setString(3, " Azucares añadidos");
                pSt.setInt(4, 2);
                pSt.setString(5,portionType);
                pSt.setInt(6, 0);   
            pSt.addBatch(); 

            // Insertar Row PROTEINAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.proteinText);
                pSt.setString(3, "Proteinas");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();   

            //Insertar Row PROTEINAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.proteinPctText);
                pSt.setString(3, "Proteinas");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);             
            pSt.addBatch(); 

            // Insertar Row GRASAS TOTALES en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.fatText);
                pSt.setString(3, "Grasas totales");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);  
            pSt.addBatch(); 

            //Insertar Row GRASAS TOTALES EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.fatPctText);
                pSt.setString(3, "Grasas totales");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);           
            pSt.addBatch();   

            // Insertar Row GRASAS SATURADAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, this.saturatedFatText);
                pSt.setString(3, "Grasas saturadas");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();   
            
            //Insertar Row GRASAS SATURADAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);                
                pSt.setString(2, this.saturatedFatPctText);
                pSt.setString(3, "Grasas saturadas");
                pSt.setInt(4, 2); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);                
            pSt.addBatch();    
            
            //Insertar Row Grasas Trans en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.transFatText); 
                pSt.setString(3, "Grasas trans");
                pSt.setInt(4, 1);  
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);
            pSt.addBatch();  
            
            //Insertar Row Grasas Trans en valor porcentual
                pSt.setLong(1, this.code);  
                pSt.setString(2, "(**)"); 
                pSt.setString(3, "Grasas trans");
                pSt.setInt(4, 2);                 
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);       
            pSt.addBatch();    
                
            //Insertar Row Fibra Alimentaria en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.fiberText); 
                pSt.setString(3, "Fibra alimentaria");
                pSt.setInt(4, 1); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);   
            pSt.addBatch();    
                        
            //Insertar Row Fibra Alimentaria en porcentaje
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.fiberPctText); 
                pSt.setString(3, "Fibra alimentaria");
                pSt.setInt(4, 2); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);   
            pSt.addBatch();    
                    
            //Insertar Row SODIO en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.sodiumText);  
                pSt.setString(3, "Sodio");  
                pSt.setInt(4, 1); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);   
            pSt.addBatch(); 
                
            //Insertar Row SODIO en porcentaje
                pSt.setLong(1, this.code); 
                pSt.setString(2, this.sodiumPctText); 
                pSt.setString(3, "Sodio");  
                pSt.setInt(4, 2);        
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);              
            pSt.addBatch();   
            
            //Insertar Row Edulcorante flag
                pSt.setLong(1, this.code); 
                // The flag rows write "Y" or "N", or "" when no parser set them.
                pSt.setString(2, this.sweetenerFlag); 
                pSt.setString(3, "Edulcorante");  
                pSt.setInt(4, 0);        
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);              
            pSt.addBatch();    
        
            //Insertar Row Cafeina flag
                pSt.setLong(1, this.code); 
                pSt.setString(2, this.caffeineFlag); 
                pSt.setString(3, "Cafeina");  
                pSt.setInt(4, 0);        
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);              
            pSt.addBatch();            
            
        }
    }
    
    /**
     * Adds 24 rows in another label layout. Five header rows come first: packaging portions,
     * portion, household measure, a "%VD*" header and a portion amount row. Then come amount and
     * percentage rows for each nutrient, except total sugars, which has only an amount. Amounts
     * pass through extractNumber so only the number is written.
     */
    @SneakyThrows
    public final void insertNutritionRowsPackaging(PreparedStatement pSt)  {
       if (this.nutritionLevel != 0)
       {
            //Tabla Celdas
            // Insertar ROW porções por embalagem
                pSt.setLong(1, this.code);
                pSt.setString(2, this.packagingPortions); 
                pSt.setString(3, "Porções por embalagem:");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();
            
            // ROW porção
                pSt.setLong(1, this.code);
                pSt.setString(2, this.portionText);
                pSt.setString(3, "Porção:");
                pSt.setInt(4, 1);
                pSt.setString(5, this.portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();
            
            // ROW medida caseira
                pSt.setLong(1, this.code);
                pSt.setString(2, this.householdMeasure); 
                pSt.setString(3, "(Medida caseira)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 0);     
            pSt.addBatch();            

            // Insertar ROW encabezado %VD
                pSt.setLong(1, this.code);
                pSt.setString(2, "%VD*");
                pSt.setString(3, "%VD*");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);     
            pSt.addBatch();
            
            // ROW cantidad de la porcion
                pSt.setLong(1, this.code);
                pSt.setString(2, this.portionText); 
                // The portion amount row uses the literal "000 g" as its label and the portion
                // text as its value.
                pSt.setString(3, "000 g");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);     
            pSt.addBatch();                        
                
            // Insertar Row VALOR ENERGETICO (kCAL) en Valor absoluto     
                pSt.setLong(1, this.code);
                // extractNumber keeps only the kcal figure, so "120 kcal 502 kJ" is written as
                // "120".
                pSt.setString(2, extractNumber(this.energyText));
                pSt.setString(3, "Valor energético (kcal)");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();    
                
            //Insertar Row VALOR ENERGETICO (kCAL) EN PORCENTAJE DE COTA DIARIA
                pSt.setLong(1, this.code);
                pSt.setString(2, this.energyPctText);
                pSt.setString(3,"Valor energético (kcal)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);                
            pSt.addBatch();

            // Insertar Row CARBOHIDRATOS en Valor absoluto
                pSt.setLong(1, this.code);
                // "4,5 g" is written as "4,5" and "0g" as "0".
                pSt.setString(2, extractNumber(this.carbsText));
                pSt.setString(3,"Carboidratos totais (g)");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();      

            //Insertar Row CARBOHIDRATOS EN PORCENTAJE DE VALOR DIARIO    
                pSt.setLong(1, this.code);
                pSt.setString(2, this.carbsPctText);
                pSt.setString(3,"Carboidratos totais (g)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);              
            pSt.addBatch();     
            
            //Azucares Totales en gramos subrrow
                pSt.setLong(1, this.code );
                pSt.setString(2, extractNumber(this.sugarsText));
                pSt.setString(3,"  Açúcares totais (g)");
                pSt.setInt(4, 1);
                pSt.setString(5,portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();            
            
            //Dentro de los azucares Totales los Adicionados 
                pSt.setLong(1, this.code );
                pSt.setString(2, extractNumber(this.addedSugarsText));
                pSt.setString(3,"   Açúcares adicionados (g)");
                pSt.setInt(4, 1);
                pSt.setString(5,portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();  
            
            //Dentro de los azucares Totales los Adicionados en % de valor Diario
                pSt.setLong(1, this.code );
                pSt.setString(2, this.addedSugarsPctText);
                pSt.setString(3, "   Açúcares adicionados (g)");
                pSt.setInt(4, 2);
                pSt.setString(5,portionType);
                pSt.setInt(6, 2);   
            pSt.addBatch(); 

            // Insertar Row PROTEINAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, extractNumber(this.proteinText));
                pSt.setString(3, "Proteinas (g)");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();   

            //Insertar Row PROTEINAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.proteinPctText);
                pSt.setString(3, "Proteinas (g)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);             
            pSt.addBatch(); 

            // Insertar Row GRASAS TOTALES en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, extractNumber(this.fatText));
                pSt.setString(3, "Gorduras totais (g)");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);  
            pSt.addBatch(); 

            //Insertar Row GRASAS TOTALES EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);
                pSt.setString(2, this.fatPctText);
                pSt.setString(3, "Gorduras totais (g)");
                pSt.setInt(4, 2);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);           
            pSt.addBatch();   

            // Insertar Row GRASAS SATURADAS en Valor absoluto
                pSt.setLong(1, this.code);
                pSt.setString(2, extractNumber(this.saturatedFatText));
                pSt.setString(3,"  Gorduras saturadas (g)");
                pSt.setInt(4, 1);
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);     
            pSt.addBatch();   
            
            //Insertar Row GRASAS SATURADAS EN PORCENTAJE DE  VALOR DIARIO
                pSt.setLong(1, this.code);                
                pSt.setString(2, this.saturatedFatPctText);
                pSt.setString(3, "  Gorduras saturadas (g)");
                pSt.setInt(4, 2); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);                
            pSt.addBatch();    
            
            //Insertar Row Grasas Trans en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, extractNumber(this.transFatText)); 
                pSt.setString(3, "  Gorduras trans (g)");
                pSt.setInt(4, 1);  
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);
            pSt.addBatch();  
            
            //Insertar Row Grasas Trans en valor porcentual
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.transFatPctText); 
                pSt.setString(3, "  Gorduras trans (g)");
                pSt.setInt(4, 2);                 
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);       
            pSt.addBatch();    

            //Insertar Row Fibra Alimentaria en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, extractNumber(this.fiberText)); 
                pSt.setString(3, "Fibra alimentar (g)");
                pSt.setInt(4, 1); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);   
            pSt.addBatch();    

            //Insertar Row Fibra Alimentaria en porcentaje
                pSt.setLong(1, this.code);  
                pSt.setString(2, this.fiberPctText); 
                pSt.setString(3, "Fibra alimentar (g)");
                pSt.setInt(4, 2); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);   
            pSt.addBatch();    

            //Insertar Row SODIO en valor absoluto
                pSt.setLong(1, this.code);  
                pSt.setString(2, extractNumber(this.sodiumText));  
                pSt.setString(3, "Sódio (mg)");  
                pSt.setInt(4, 1); 
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);   
            pSt.addBatch(); 

            //Insertar Row SODIO en porcentaje
                pSt.setLong(1, this.code); 
                pSt.setString(2, this.sodiumPctText); 
                pSt.setString(3, "Sódio (mg)");  
                pSt.setInt(4, 2);        
                pSt.setString(5, portionType);
                pSt.setInt(6, 2);              
            pSt.addBatch();                        
        }
    }
    
    /**
     * Returns the number from an energy or amount text, or the input unchanged when no pattern
     * fits; null and blank inputs are returned as given.
     */
    private static String extractNumber(String input) {
        if (input == null || input.trim().isEmpty()) return input;
        Pattern p1, p2;
        Matcher m1, m2;
        // When "kcal" is present, the first number directly before it is taken, with a comma
        // decimal only: "120 kcal 502 kJ" gives "120", and "12,5 kcal" gives "12,5".
        if (input.contains("kcal")) {
            p1 = Pattern.compile("(\\d+(?:\\,\\d+)?)\\s*kcal");
            m1 = p1.matcher(input);
            if (m1.find()) return m1.group(1);
        }
        // Otherwise the whole text must be one number, with an optional dot or comma decimal and
        // at most one trailing word: "4,5 g" gives "4,5", "0.5 mg" gives "0.5", and "0g" gives
        // "0".
        p2 = Pattern.compile("^\\s*(\\d+(?:[\\.,]\\d+)?)\\s*[a-zA-Z]*\\s*$");
        m2 = p2.matcher(input.trim());
        if (m2.find()) return m2.group(1);
        // Texts such as "(**)" or "4 g approx" match neither pattern and come back unchanged.
        return input;
    }
    
    /**
     * Adds one row per tier in list order, binding the code, the pair's value as parameter 2 and
     * its key as parameter 3. The casts need Double values, which the loaders in this class
     * supply.
     */
    @SneakyThrows
    public final void insertPriceTiers(PreparedStatement pSt)
    {
        for(Pair pp: this.priceRanges){
            pSt.setLong(1, this.code);
            pSt.setDouble(2, (Double)pp.getValue());
            pSt.setDouble(3, (Double)pp.getKey());
            pSt.addBatch();
        }
    }
    
    /**
     * Runs the statement's current parameter set with execute(); rows added with addBatch are not
     * sent by this call.
     */
    public static void execute(PreparedStatement prep) throws SQLException{
        prep.execute();
    }
}
