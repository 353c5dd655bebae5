package br.com.jalvalio.novelty2.text.generator;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.IOUtil;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for generation of files 
 *
 */
public class Generator extends GeneratorBasic
{
	/**
	 * Each register class is recorded once, the first time a line is written to its temporary
	 * file.
	 */
	private List<Class> registersClassesUsed;

	
	/**
	 * Class Constructor
	 * 
	 * @param EnumTypeGeneration type
	 */
	public Generator(EnumTypeGeneration type)
	{
		super(type);
		this.registersClassesUsed = new ArrayList<Class>();
	}
	
	/**
	 * Method returns the file name used to store the generated register
	 * 
	 * @throws NoveltyException 
	 */
	public String getTempFileFromClass(Class registerClass) throws NoveltyException
	{
		// Each register class gets its own temporary file, named by its fully qualified class name
		// plus TEMP_FILE_EXT. Because of that extension, generate() deletes these files along with
		// the others in the temporary path.
		return (getTempPath() + File.separator + registerClass.getName() + TEMP_FILE_EXT);
	}

	/**
	 * Method responsible for getting the writer of the temporary file of the register class
	 * 
	 * @param Class registerClass
	 * @throws IOException 
	 * @throws NoveltyException
	 */
	private BufferedWriter getBufferedWriter(Class registerClass) throws IOException, NoveltyException
	{
		// Adding a new class
		if(!registersClassesUsed.contains(registerClass))
		{
			registersClassesUsed.add(registerClass);
		}
		// The file is opened in append mode, so each call adds to the lines already stored for the
		// class. It is opened and closed once per register.
		return (new BufferedWriter(new FileWriter(getTempFileFromClass(registerClass), true)));
	}

	/**
	 * Method responsible for getting the reader of the temporary file of the register class
	 * 
	 * @param Class registerClass
	 * @throws IOException 
	 * @throws NoveltyException
	 */
	private BufferedReader getBufferedReader(Class registerClass) throws IOException, NoveltyException
	{
		//Recuperando o caminho onde será criado os arquivos temporários
		String file = getTempFileFromClass(registerClass);
		
		// A missing file means no register of this class was added. Callers treat the null as zero
		// lines.
		if(!IOUtil.isFile(file))
			return null;
		
		return (new BufferedReader(new FileReader(file)));
	}
	
	/**
	 * Method responsible for generating the register in the file
	 * 
	 * @param BasicRegister register
	 * @throws Exception  
	 */
	public void addRegisterTemp(BasicRegister register) throws Exception
	{
		String line;
		BufferedWriter bw;
		
		
		if (register == null)
			return;
		
		//Generating String
		line = getLine(register) + NEW_LINE;
		
		//Getting object to write
		bw = getBufferedWriter(register.getClass());
		
		try
		{
			//Writing
			bw.write(line, 0, line.length());
			bw.flush();
		}
		finally
		{
			//Finalizing and releasing resources
			bw.close();
		}
	}

	/**
	 * Method responsible for generating registers in the file
	 * 
	 * @param List<? extends BasicRegister> register object
	 * @throws Exception
	 * @throws NoveltyException 
	 */
	public void addAllRegistersTemp(List<? extends BasicRegister> registers) throws Exception
	{
		if ((registers == null) || (registers.size() == 0))
			return;
		
		for (BasicRegister reg : registers)
		{
			addRegisterTemp(reg);
		}
	}
	
	/**
	 * Método responsável por ler todas as linhas de um arquivo.
	 * @param Class registerClass
	 * @param GeneratorRegisterReader reader
	 * @throws Exception 
	 */
	public long readAllRegisterTemp(Class registerClass, GeneratorRegisterReader reader) throws Exception
	{
		BufferedReader br;
		String line;
		long lineCount;
		
		//Getting object to read
		br = getBufferedReader(registerClass);
		
		if (br == null)
			return 0;
		
		try
		{
			line = null;
			lineCount = 0;
			
			// readLine strips the line terminator, and lineCount starts at 1 for the first line.
			while((line = br.readLine()) != null)
			{
				//Contando o número de linhas processadas
				lineCount++;
				
				//Caso exista um GeneratorRegisterReader, irá dá as devidas instruções
				if (reader != null)
				{
					// With a null reader the method only counts lines.
					reader.readingLine(line, lineCount);
				}
			}
			
			return lineCount;
		}
		finally
		{
			br.close();
		}
	}

	/**
	 * Método recupera o total de linhas do arquivo do registro informado.
	 * 
	 * @param Class registerClass
	 * @throws Exception 
	 */
	public long getTotalLinesFromRegisterTemp(Class registerClass) throws Exception
	{
		return (readAllRegisterTemp(registerClass, null));
	}
	
	/**
	 * Método responsável por gerar os registros temporários.
	 * 
	 * @param Class registerClass
	 * @throws Exception 
	 */
	public long generateAllRegistersTemp(Class registerClass) throws Exception
	{
		// Copies every stored line into the main generation file through addLine, so the before
		// and after line listeners fire for each one.
		return (readAllRegisterTemp(registerClass, new GeneratorRegisterReader()
		{
			@Override
			protected void readingLine(String line, long lineNumber) throws Exception
			{
				addLine(line);
			}
		}));
	}
	
	/**
	 * Método responsável por gerar os registros temporários.
	 * 
	 * @param List<Class> registersClasses
	 * @throws Exception
	 * @throws NoveltyException 
	 */
	public long generateAllRegistersTemp(List<Class> registersClasses) throws Exception
	{
		// Returns the total number of lines copied. The order of the list decides the order of the
		// blocks in the output file.
		long r = 0;
		
		for(Class registerClass : registersClasses)
		{
			r += generateAllRegistersTemp(registerClass);
		}
		
		return r;
	}
}
