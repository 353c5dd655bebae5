package br.com.jalvalio.novelty2.text.generator;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.IOUtil;
import br.com.jalvalio.novelty2.commons.utility.ObjectUtil;
import br.com.jalvalio.novelty2.commons.utility.ReflectionUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.novelty2.text.generator.annotation.MapObj;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.FinishedGenerateListener;
import br.com.jalvalio.novelty2.text.generator.event.FinishedGenerateSource;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineInfo;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineListener;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineSource;
import br.com.jalvalio.novelty2.text.generator.event.RegisterListener;
import br.com.jalvalio.novelty2.text.generator.event.RegisterSource;
import br.com.jalvalio.novelty2.text.generator.event.StringListener;
import br.com.jalvalio.novelty2.text.generator.event.StringSource;
import br.com.jalvalio.novelty2.text.generator.function.TextGeneratorFunc;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeneratorBasic
{
	//STATIC
	public static final String SESSION_NAME = "_Generator";
	/**
	 * Placeholder that adjustGlobalVariables replaces with the final line count of the file.
	 */
	public static final String TOTAL_FILE_LINES = "<++TOTAL_FILE_LINES--/>";
	/**
	 * The final file always uses CRLF, because adjustGlobalVariables rewrites every line with this
	 * separator whatever the platform is.
	 */
	public static final String NEW_LINE = "\r\n";
	
	/**
	 * Replaces any occurrence of the delimiter inside a field value, so a value can never split
	 * into extra columns.
	 */
	public static final String CLEAR_VALUE_DELIMITER = " ";
	/**
	 * Every temporary file shares this extension. deleteFilesFromTempPath removes all files in the
	 * temporary path that end with it.
	 */
	public static final String TEMP_FILE_EXT = ".noveltygen";

	
	private String fileName;			//Responsible for storing the name of the file
	private String filePath;			//Responsible for storing the route where the file is generated
	private String delimiter;			//Responsible for storing the column delimiter that will be used
	private String maskDate;			//Responsible for storing the mask that will be used in the date fields
	/**
	 * Starts as ' ', and the setters also store ' ' when given an empty argument.
	 */
	private char	decimalSeparator = ' ';	//Responsible for storing the separator that will be used in the decimal fields
	private char 	groupSeparator = ' ';		//Responsável por guardar o separador que será utilizado nos campos numéricos
	private boolean	trim;				//Responsible for removing spaces in the diferente fields, according to the type
	private BigDecimal vrDefaultNumber;	//Responsible for storing the default value when the number field is null
	private StringSource beforeAddLine;
	private StringSource afterAddLine;
	private RegisterSource registerSource;
	private FinishedGenerateSource finishedGenerate;
	private GeneratorReadingLineSource generatorReadingLineSource;
	private boolean removeAccentuation;
	private boolean includeEndDelimiter;
	private boolean includeStartDelimiter;
	private String tempPath;
	private EnumTypeGeneration type;

	private String tempDir;		//Responsável por armazenar o caminho absoluto da temporário da aplicação se for do tipo Web e não foi definido o caminho temporário.
	
	
	//*****************************************************************************************************

	/**
	 * Class Constructor
	 * 
	 * @param EnumTypeGeneration type informing the type of generator
	 */
	public GeneratorBasic(EnumTypeGeneration type)
	{
		// Defaults: no trimming, accents are kept, and both the start and the end delimiter are
		// written.
		this.type = type;
		this.tempDir = System.getProperty("java.io.tmpdir");
		this.beforeAddLine = new StringSource();
		this.afterAddLine = new StringSource();		
		this.registerSource = new RegisterSource();
		this.finishedGenerate = new FinishedGenerateSource();
		this.generatorReadingLineSource = new GeneratorReadingLineSource();
		this.trim = false;
		this.removeAccentuation = false;
		this.includeEndDelimiter = true;
		this.includeStartDelimiter = true;
	}
	
	/**
	 * Thread que guarda a exceção ocorrida durante a criação do arquivo no método Generate.
	 *******************************************************************************************************************/
	private class ThreadException extends Thread
	{
		/**
		 * Holds the exception thrown inside run(), so the waiting thread can rethrow it.
		 */
		private Exception exception;

		public Exception getException()
		{
			return exception;
		}

		public void setException(Exception exception)
		{
			this.exception = exception;
		}
		
	}
	
	/**
	 * Método que devolve o nome do arquivo temporário da geração.
	 * @return String
	 *******************************************************************************************************************/
	private String getTempFileName() throws NoveltyException
	{
		// Concatenated without a separator. This relies on tempPath ending with one, which
		// setTempPath ensures.
		return (this.getTempPath() + "geracao" + TEMP_FILE_EXT);
	}
	
	/**
	 * Método que devolve o nome do arquivo temporário auxiliar usado no ajuste das linhas.
	 * @return String
	 *******************************************************************************************************************/
	private String getTempFileNameTmp() throws NoveltyException
	{
		// adjustGlobalVariables renames the main temporary file to this name, then rewrites it
		// back under the main name.
		return (this.getTempPath() + "geracaoTmp" + TEMP_FILE_EXT);
	}
	
	/**
	 * Method responsible for finishing the generation and copying the file to its destination
	 * 
	 * @throws Exception 
	 */
	public boolean generate() throws Exception
	{
		boolean interrupted = false;
		try
		{
			// The line adjustment and the finished listeners run on a separate thread. The calling
			// thread polls every 250 ms until that thread ends, then rethrows any exception it
			// stored.
			ThreadException th = new ThreadException()
			{
				@Override
				public void run() 
				{
					setException(null);
					
					try 
					{
						adjustGlobalVariables(getTempFileName());
						// Listeners get the main temporary file name after the adjustment has
						// finished and before the file is copied to its destination.
						finishedGenerate.notifyAll(getTempFileName());
					}
					catch (Exception e)
					{
						setException(e);
					}
				}
			};
			
			th.start();

			while (th.isAlive())
			{
				try
				{
					Thread.sleep(250);
				}
				catch (InterruptedException e)
				{
					// An interrupt does not stop the polling; it is kept and restored once the file
					// has been copied and the temporary files deleted.
					interrupted = true;
				}
			}
			
			if (th.getException() != null)
			{
				throw th.getException();
			}
				
			//Copiando o arquivo
			IOUtil.createPathStructure(this.getFilePath());
			
			// The destination is filePath + fileName. setFilePath guarantees the trailing
			// separator.
			IOUtil.copyFile(this.getTempFileName(), this.getFilePath() + this.getFileName());
		}
		finally
		{
			// Runs even when generation fails. It removes every TEMP_FILE_EXT file in the
			// temporary path, including the per-class files of Generator.
			this.deleteFilesFromTempPath();
			if (interrupted)
				Thread.currentThread().interrupt();
		}
		
		return true;
	}

	/**
	 * Works in two passes over the renamed file. The first counts the lines. The second replaces
	 * TOTAL_FILE_LINES, lets listeners adjust each line and writes it with NEW_LINE. Example: in a
	 * 120-line file every placeholder becomes "120".
	 */
	private void adjustGlobalVariables(String filePath) throws Exception
	{
		// An empty path leaves the file untouched.
		if (TextUtil.isEmpty(filePath))
			return;
		
		//Renomeando para processar o código abaixo
		IOUtil.renameFile(filePath, this.getTempFileNameTmp());
		
		BufferedReader br = new BufferedReader(new FileReader(this.getTempFileNameTmp()));			

		//Getting the total lines of the file and adjusting the TOTAL_FILE_LINES tags.
		String linha = null;
		long count = 0;			
		
		while((linha = br.readLine()) != null)
		{
			count++;
		}

		br.close();
	
		
		try (BufferedReader reader = new BufferedReader(new FileReader(this.getTempFileNameTmp()));
				BufferedWriter bw = new BufferedWriter(new FileWriter(this.getTempFileName())))
		{
			int lineNumber = 0;
			
			while((linha = reader.readLine()) != null)
			{
				// count is the line count before adjustment, so listeners that change line contents
				// do not change the number written.
				linha = linha.replace(TOTAL_FILE_LINES, count + "");
				// Line numbers given to listeners start at 1.
				GeneratorReadingLineInfo lineInfo = new GeneratorReadingLineInfo(linha, ++lineNumber);
				// A listener can replace the line text through lineInfo. The stored text is what gets
				// written.
				generatorReadingLineSource.adjustLine(lineInfo);
				linha = lineInfo.getLineStr() + NEW_LINE;
				bw.write(linha, 0, linha.length());
			}
		}
	}
	
	/**
	 * Method responsible to get the String of the register
	 * 
	 * @param register object to String and forwarding of class fields
	 */
	protected String getLine(BasicRegister register) throws NoveltyException
	{
		// Values are concatenated in startPos order. With a delimiter, each value already carries
		// its leading delimiter, and the first one is dropped when the start delimiter is off.
		// Example: ";" with fields A and B gives ";A;B;" with both delimiters, or "A;B" with neither.
		StringBuilder retorno; 
		Class classe;
		List<MapObj> mapObj;
		Comparator<MapObj> comp;  //Order of the list using the Pos field
		
		retorno = new StringBuilder(); 
		classe = register.getClass();
		mapObj = this.getFieldClass(register,classe);
		
		comp = new Comparator<MapObj>()
		{
			@Override
			public int compare(MapObj o1, MapObj o2)
			{
				// Ties on startPos are broken by index. Collections.sort is stable, so full ties
				// keep the field order from getFieldClass.
				int vPos = o1.getPos().compareTo(o2.getPos());
				
				if (vPos == 0)
					return o1.getIndex().compareTo(o2.getIndex());
			
				return vPos;
			}
		};			
		
		Collections.sort(mapObj, comp);
		
		for(MapObj i : mapObj)
		{
			retorno.append(i.getValue());
		}
		
		if (!isIncludeStartDelimiter() && !TextUtil.isEmpty(this.getDelimiter()) && retorno.length() > 0)
			retorno.delete(0, getDelimiter().length());
		
		//Verifying the delimiter information
		if (isIncludeEndDelimiter() && !TextUtil.isEmpty(this.getDelimiter()))
			return (retorno.toString() + getDelimiter());
		else
			return (retorno.toString());
	}
	
	/**
	 * Method responsable for getting private fields of a class and his supliers
	 * 
	 * @param register 
	 * @param classe of the object to be analyzed 
	 */
	private List<MapObj> getFieldClass(BasicRegister register, Class classe) throws NoveltyException
	{
		// Walks from the register class up to Object. A field declared in a subclass hides a
		// same-named field higher up, since names are compared only by name.
		List<MapObj> result;
		List<String> names;
		List<Field> fields;		
		Class classeAux;
		
		result = new ArrayList<MapObj>();
		names = new ArrayList<String>();
		fields = new ArrayList<Field>();
		classeAux = classe;
		
		while (classeAux != Object.class)	 
		{
			List<Field> fieldsAux = new ArrayList<Field>();
			for (Field f : classeAux.getDeclaredFields()) 
			{
				if (names.indexOf(f.getName()) < 0)
				{
					names.add(f.getName());
					fieldsAux.add(f);
				}
			}								
			// Inserting at position 0 puts ancestor fields before descendant fields.
			fields.addAll(0, fieldsAux);				
			classeAux = classeAux.getSuperclass();
		}
		
		result.addAll(getFields(fields,register));
		
		return result;
	}
	
	/**
	 * Method responsable to obtain the fields that must be in the generation
	 * 
	 * @param fields
	 * @param register
	 */
	private List<MapObj> getFields(List<Field> fields, BasicRegister register) throws NoveltyException
	{
		List<MapObj> result;
		Object obj;
		
		//Responsible for execution
		result = new ArrayList<MapObj>();
		
		for (Field i : fields)
		{
			try
			{
				//Verifying if the field is annotated with MapText:
				if (i.isAnnotationPresent(MapText.class))
				{
					MapText mapa = i.getAnnotation(MapText.class);
					
					//Getting the value of the field:
					if(mapa.format().equals(EnumDataFormat.bool) && i.getType().isPrimitive())
					{
						obj = ReflectionUtil.invokeMethod(register, ReflectionUtil.getMethodIsFromProperty(i.getName()));
					}
					else
					{
						obj = ReflectionUtil.invokeMethod(register, ReflectionUtil.getMethodGetFromProperty(i.getName()));
					}
					
					//Verifying if it is enumeration
					if (obj instanceof Enum)
					{
						// Enum values are replaced by the result of the method named in
						// nameEnumFuncTo.
						obj = ReflectionUtil.invokeMethod(obj, mapa.nameEnumFuncTo());
					}
					
					//Taking in account the delimiter 
					if (!TextUtil.isEmpty(this.getDelimiter()))
					{
						String data;
						StringBuilder vAux;
						
						vAux = new StringBuilder();
						vAux.append(this.getDelimiter());

						//Process field and remove the delimiter of the same
						data = this.trim(
								TextGeneratorFunc.format(obj, mapa, this.getMaskDate(), this.getDecimalSeparator(), this.getGroupSeparator(), this.getVrDefaultNumber(), this.isRemoveAccentuation()).replace(this.getDelimiter(), CLEAR_VALUE_DELIMITER));
						
						vAux.append(data);
						
						result.add(new MapObj(mapa.startPos(), mapa.index(), vAux.toString()));
					}
					else
					{
						String data;
						
						// Process the field
						data = this.trim(TextGeneratorFunc.format(obj, mapa, this.getMaskDate(), this.getDecimalSeparator(), this.getGroupSeparator(),  this.getVrDefaultNumber(), this.isRemoveAccentuation()));
						// Without a delimiter, the columns are separated only by position order.
						// Field widths come from TextGeneratorFunc.format.
						result.add(new MapObj(mapa.startPos(), mapa.index(), data));
					}
				}
			}
			catch(Exception e)
			{
				// Any failure in reading or formatting is printed to standard output and rethrown
				// as a NoveltyException naming the field and the class.
				String strErr = "The field '" +  i.getName() + "' the class '" + register.getClass().getName() + "' fails when executing \"getFields()\\" + "\r\n"; 
				System.out.println(strErr + e );
				throw new NoveltyException(strErr + e);
			}
		}
		
		return result;
	}
	
	private String trim(String data)
	{
		// A null value passes through unchanged.
		if (this.isTrim() && (data != null))
		{
			return data.trim();
		}
		else
		{
			return data;
		}
	}
	
	/**
	 * Method responsible to obtain the name of the generated file
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Method responsible to store the name of the file to be generated
	 * 
	 * @param fileName String
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	//*****************************************************************************************************

	/**
	 * Method responsible to get object BufferedWriter using the name of the temporary file
	 * 
	 * @throws IOException 
	 * @throws NoveltyException 
	 */
	private BufferedWriter getBufferedWriter() throws IOException, NoveltyException
	{
		//Recuperando o caminho onde será criado os arquivos temporários
		return (new BufferedWriter(new FileWriter(getTempFileName(), true)));
	}
	
	/**
	 * Method responsible for generating the register in the file
	 * 
	 * @param BasicRegister register
	 * @throws Exception  
	 */
	public void addRegister(BasicRegister register) throws Exception
	{
		// A null register writes nothing and notifies no listener.
		if (register == null)
			return;
		
		//Generating String
		String line = this.getLine(register);
		
		// The register listeners are notified only after the line is on disk.
		this.writeLine(line);
		
		//Notificando sobre o registro criado
		registerSource.notifyAll(register);
	}

	/**
	 * Method responsible for writing the line in the file.
	 * 
	 * @param line
	 * @throws Exception
	 */
	private void writeLine(String line) throws Exception
	{
		BufferedWriter bw;
		
		//Notificando que a linha será adicionada
		this.beforeAddLine.notifyAll(line);

		// Before-line listeners may replace the line. The replaced value is what is written and
		// what the after-line listeners receive.
		line = this.beforeAddLine.getEventObject().getValue();
		
		//Getting object to write
		bw = this.getBufferedWriter();
		
		//Writing
		bw.write(line, 0, line.length());
		// newLine writes the platform separator, and adjustGlobalVariables later normalizes it to
		// NEW_LINE.
		bw.newLine();
		bw.flush();
		
		//Finalizing and releasing resources
		bw.close();			
		
		//Notificando que a linha foi adicionada
		this.afterAddLine.notifyAll(line);
	}
	
	/**
	 * Método responsável por adicionar uma linha no arquivo que está sendo gerado.
	 * @param String line
	 * @throws Exception 
	 *************************************************************************/
	public void addLine(String line) throws Exception
	{
		if (line == null)
			return;
				
		this.writeLine(line);
	}
	
	/**
	 * Method responsible for generating registers in the file
	 * 
	 * @param List<? extends BasicRegister> register object
	 */
	public void addAllRegisters(List<? extends BasicRegister> registers) throws Exception
	{
		if (ObjectUtil.isEmpty(registers))
			return;
		
		for (BasicRegister reg : registers)
		{
			addRegister(reg);
		}
	}
	
	
	public String getFilePath()
	{
		// For web generation without a path, tempDir is created when needed and stored, so later
		// calls skip this branch.
		if (this.type.equals(EnumTypeGeneration.webFile) && TextUtil.isEmpty(this.filePath))
		{
			File dir = new File(this.tempDir);
			
			//If does not exist the directory it will create it
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			
			this.setFilePath(this.tempDir);
		}
	

		return (filePath);
	}
	
	//*****************************************************************************************************

	public void setFilePath(String filePath)
	{
		// Appends a separator when it is missing. An empty or null path is stored as it is.
		if (!TextUtil.isEmpty(filePath) && !filePath.substring(filePath.length() - 1).equals(File.separator))
			filePath = filePath + File.separator;
		
		this.filePath = filePath;
	}

	public String getDelimiter()
	{
		return delimiter;
	}

	public void setDelimiter(String delimiter)
	{
		this.delimiter = delimiter;
	}
	
	public String getMaskDate()
	{
		if (TextUtil.isEmpty(this.maskDate))
		{
			// Once filled in here, the default mask is stored and reused.
			this.maskDate = "ddMMyyyy";
		}
		
		return maskDate;
	}

	public void setMaskDate(String maskDate)
	{
		this.maskDate = maskDate;
	}

	public char getDecimalSeparator()
	{
		if (TextUtil.isEmpty(this.decimalSeparator))
		{
			// When TextUtil reports the stored character as empty, ',' is stored and kept from
			// then on.
			this.decimalSeparator = ',';
		}
		
		return this.decimalSeparator;
	}

	
	
	/**
	 * Method responsible for storing the decimal separator
	 * @param String decimalSeparator
	 * ********************************************************************************************************/
	public void setDecimalSeparator(String decimalSeparator)
	{
		if (TextUtil.isEmpty(decimalSeparator))
		{
			this.decimalSeparator = ' ';
		}
		else
		{
			// Only the first character is used, so ", " gives ','.
			this.decimalSeparator = decimalSeparator.charAt(0);
		}
	}

	/**
	 * Método responsável por devolver o separador do número agrupado
	 * @return Caracter
	 ************************************************************************************************/
	public char getGroupSeparator()
	{
		if (TextUtil.isEmpty(this.groupSeparator))
		{
			this.groupSeparator = ' ';
		}
		
		return groupSeparator;
	}

	/**
	 * Method responsible for storing the group separator
	 * @param String groupSeparator
	 *****************************************************************************************************/
	public void setGroupSeparator(String groupSeparator)
	{
		if(TextUtil.isEmpty(groupSeparator))
		{
			this.groupSeparator = ' ';
		}
		else
		{
			// Only the first character is used.
			this.groupSeparator = groupSeparator.charAt(0);
		}
	}

	public boolean isTrim() 
	{
		return this.trim;
	}

	public void setTrim(boolean trim)
	{
		this.trim = trim;
	}

	/**
	 * Method responsable to get the value passed for the generator when the number is null
	 * 
	 * @return BigDecimal
	 *********************************************************************************************/
	public BigDecimal getVrDefaultNumber()
	{
		return vrDefaultNumber;
	}

	/**
	 * Method to store the value that will be used in case field is not fill
	 * @param vrDefaultNumber
	 *********************************************************************************************/
	public void setVrDefaultNumber(BigDecimal vrDefaultNumber)
	{
		this.vrDefaultNumber = vrDefaultNumber;
	}

	/**
	 * Method responsible for informing which listener will be used before the line is generated, this is very flexible because
	 * it allows to execute customized codes.
	 * 
	 * @param StringListener
	 *******************************************************************************************************/
	public void addListenerBeforeAddLine(StringListener listener)
	{
		this.beforeAddLine.addEventListener(listener);
	}

	/**
	 * Method responsible for informing which listener will be used after the line is generated, this is very flexible because
	 * it allows to execute customized codes.
	 * 
	 * @param StringListener
	 *******************************************************************************************************/
	public void addListenerAfterAddLine(StringListener listener)
	{
		this.afterAddLine.addEventListener(listener);
	}

	
	/**
	 * Method responsible for informing which listener will be used after the register is generated, this is useful when
	 * the register have to be converted, validated or it needs to be notified.
	 * 
	 * @param RegisterListener
	 *******************************************************************************************************/
	public void addListenerAfterAddRegister(RegisterListener listener)
	{
		this.registerSource.addEventListener(listener);
	}
	
	/**
	 * Method responsible for informing which listener will be used after the generation finishes.
	 * 
	 * @param FinishedGenerateListener
	 *******************************************************************************************************/
	public void addListenerFinishedGenerate(FinishedGenerateListener listener)
	{
		this.finishedGenerate.addEventListener(listener);
	}

	public void addGeneratorReadingLineListener(GeneratorReadingLineListener listener)
	{
		this.generatorReadingLineSource.addEventListener(listener);
	}

	public boolean isRemoveAccentuation()
	{
		return removeAccentuation;
	}

	public void setRemoveAccentuation(boolean removeAccentuation)
	{
		this.removeAccentuation = removeAccentuation;
	}

	public boolean isIncludeEndDelimiter() 
	{
		return includeEndDelimiter;
	}

	/**
	 * Method responsible for including the delimiter in the end of String
	 * @param boolean includeEndDelimiter
	 ******************************************************************/
	public void setIncludeEndDelimiter(boolean includeEndDelimiter)
	{
		this.includeEndDelimiter = includeEndDelimiter;
	}

	public boolean isIncludeStartDelimiter() 
	{
		return this.includeStartDelimiter;
	}
	
	/**
	 * Method responsible for including the delimiter in the begin of String
	 * @param boolean includeStartDelimiter
	 ******************************************************************/
	public void setIncludeStartDelimiter(boolean includeStartDelimiter) 
	{
		this.includeStartDelimiter = includeStartDelimiter;
	}
	
	/**
	 * Method responsible to return the temporary directory name.
	 * @throws NoveltyException 
	 ****************************************************************************************************************/
	public String getTempPath() throws NoveltyException
	{
		// For web generation without a temporary path, tempDir goes through setTempPath. That call
		// also deletes the TEMP_FILE_EXT files already in tempDir.
		if (this.type.equals(EnumTypeGeneration.webFile) && TextUtil.isEmpty(this.tempPath))
		{
			File dir = new File(this.tempDir);
			
			//If does not exist the directory it will create it
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			
			this.setTempPath(this.tempDir);
		}
		
		return (tempPath);
	}

	/**
	 * Method responsible storing the temporary directory.
	 * 
	 * @param String tempPath
	 * @throws NoveltyException ****************************************************************************************************************/
	public void setTempPath(String tempPath) throws NoveltyException
	{
		if(TextUtil.isEmpty(tempPath))
		{
			// The system's temporary folder goes through the same normalization, trailing
			// separator and cleanup as a given path.
			this.setTempPath(System.getProperty("java.io.tmpdir"));
		
		}
		else
		{
			//If the path not exist, the program attemps create the same
			if(!IOUtil.isDirectory(tempPath))
			{
				//Normalizing the text:
				tempPath = tempPath.replace("\\\\", File.separator);
				tempPath = tempPath.replace("/", File.separator);
				
				if (!IOUtil.createPathStructure(tempPath,File.separatorChar))
					throw new NoveltyException("Não foi possível criar a pasta temporária: \"" + tempPath  + "\"");
			}

			//Verificando se último caracter é a barra de separação de diretórios
			if (!tempPath.substring(tempPath.length() - 1).equals(File.separator))
			{
				tempPath = tempPath + File.separator;
			}
			
			this.tempPath = tempPath;
		
			//Verificando se precisa apagar os arquivos colocados neste diretório
			this.deleteFilesFromTempPath();		
		}
	}
	
	/**
	 * Method responsible for deleting the generated files in the path set in .tempPath
	 * @throws NoveltyException
	 */
	private void deleteFilesFromTempPath() throws NoveltyException
	{
		// Each getTempPath call may create the web temporary folder on the way.
		if (TextUtil.isEmpty(this.getTempPath()) || !IOUtil.isDirectory(this.getTempPath()))
			return;
		
		ArrayList<String> terms = new ArrayList<String>();
		terms.add(TEMP_FILE_EXT);
		
		String[] arqs = IOUtil.getFilesListFromPathFinishiedWith(this.getTempPath(), terms);
		
		IOUtil.deleteFiles(this.getTempPath(), arqs);
	}	
}
