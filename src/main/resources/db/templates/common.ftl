<#-- Macros and functions shared by every template (auto-imported as "common"). -->
<#-- The C variable of a struct argument: a global handle is named after its IP instance
     (huart1) or, for a DMA request, after the request (hdma_usart1_rx); a local struct keeps
     its name. -->
<#function varName arg model>
<#if arg.context == "global">
<#if model.realIpName == "DMA"><#return arg.name + "_" + model.instanceName?lower_case></#if>
<#return arg.name + model.instIndex>
</#if>
<#return arg.name>
</#function>

<#function isStruct arg>
<#return arg.genericType?lower_case == "struct">
</#function>

<#-- a member is written when it has a value and belongs to the mode, or is not optional -->
<#function usable arg>
<#return arg.value?? && arg.value?trim != "" && arg.value != "N/A" && (arg.mandatory || arg.optional != "true")>
</#function>

<#function hasMember arg name>
<#list arg.argument![] as m><#if m.name == name><#return true></#if></#list>
<#return false>
</#function>

<#-- the C name of a peripheral instance -->
<#function cInstance model>
<#if model.instanceName?starts_with("I2S")><#return model.instanceName?replace("I2S", "SPI")></#if>
<#return model.instanceName>
</#function>

<#-- MX_<instance>[_<hal mode>]_Init, as the main program names the init functions -->
<#function initName model>
<#if model.halMode == "" || model.halMode == model.realIpName || model.instanceName?matches("FS*MC") || model.instanceName?contains("TIM")>
<#return "MX_" + model.instanceName + "_Init">
</#if>
<#return "MX_" + model.instanceName + "_" + model.halMode + "_Init">
</#function>

<#macro members args path indent>
<#list args as m>
<#if isStruct(m)>
<@members m.argument![] path + "." + m.name indent/>
<#elseif usable(m)>
${indent}${path}.${m.name} = ${m.value};
</#if>
</#list>
</#macro>

<#-- the local structs the calls fill, declared once each -->
<#macro localStructs methods indent="#t">
<#local seen = []>
<#list methods as method>
<#list method.arguments![] as arg>
<#if isStruct(arg) && arg.context != "global" && !seen?seq_contains(arg.name)>
${indent}${arg.typeName} ${arg.name};
<#local seen = seen + [arg.name]>
</#if>
</#list>
</#list>
</#macro>

<#-- the global handles the calls fill, each once -->
<#function globalArgs model>
<#local seen = [] args = []>
<#list model.methods as method>
<#list method.arguments![] as arg>
<#if isStruct(arg) && arg.context == "global" && !seen?seq_contains(varName(arg, model))>
<#local seen = seen + [varName(arg, model)] args = args + [arg]>
</#if>
</#list>
</#list>
<#return args>
</#function>

<#macro handles model prefix="">
<#list globalArgs(model) as arg>
${prefix}${arg.typeName} ${varName(arg, model)};
</#list>
</#macro>

<#-- one library call: the struct arguments are filled member by member, then the function is called -->
<#macro call method model indent="#t" filled=[] handle="">
<#local var = {}>
<#list method.arguments![] as arg>
<#if isStruct(arg)><#local var = var + {arg.name: (handle != "" && arg.context == "global")?then(handle, varName(arg, model))}></#if>
</#list>
<#list method.arguments![] as arg>
<#if isStruct(arg) && !filled?seq_contains(var[arg.name])>
<#if arg.context == "global" && !hasMember(arg, "Instance") && handle == "">
${indent}${var[arg.name]}.Instance = ${cInstance(model)};
</#if>
<@members arg.argument![] var[arg.name] indent/>
</#if>
</#list>
${indent}${method.name}(<#list method.arguments![] as arg><#if isStruct(arg)><#if arg.addressOf>&</#if>${var[arg.name]}<#else>${arg.value!"0"}</#if><#sep>, </#list>);
</#macro>

<#-- the calls of a model; a global handle is filled before the first call that takes it -->
<#macro calls model indent="#t">
<#local filled = []>
<#list model.methods as method>
<@call method model indent filled/>
<#list method.arguments![] as arg>
<#if isStruct(arg) && arg.context == "global"><#local filled = filled + [varName(arg, model)]></#if>
</#list>
</#list>
</#macro>

<#-- clock enable macros, given as one ';' separated list -->
<#macro clockEnables list indent="#t">
<#list list?split(";") as c>
<#if c?trim != "">
${indent}${c?trim}();
</#if>
</#list>
</#macro>

<#macro nvicInit vectors indent="#t">
<#list vectors as v>
${indent}HAL_NVIC_SetPriority(${v.vector}, ${v.preemptionPriority}, ${v.subPriority});
${indent}HAL_NVIC_EnableIRQ(${v.vector});
</#list>
</#macro>

<#-- the fields of the peripheral handle a DMA request is linked to -->
<#function dmaLinks request>
<#if request.instanceName?ends_with("_RX")><#return ["hdmarx"]></#if>
<#if request.instanceName?ends_with("_TX")><#return ["hdmatx"]></#if>
<#if request.instanceName?starts_with("SAI")><#return ["hdmarx", "hdmatx"]></#if>
<#return ["DMA_Handle"]>
</#function>

<#-- whether an instance of the IPs has DMA requests (its file then includes dma.h) -->
<#function usesDma ipDatas>
<#list ipDatas as ipData>
<#list ipData.configModelList as model>
<#if model.initServices.dma?? && model.initServices.dma?has_content><#return true></#if>
</#list>
</#list>
<#return false>
</#function>

<#-- the MSP init of one instance (or SAI block): clock, pins, DMA requests and interrupts -->
<#macro mspInitBranch model instance handle gpio="gpio" dma="dma">
#tif(${handle}->Instance==${instance})
#t{
<#if model.initServices.clock??>
#t#t/* Peripheral clock enable */
<@clockEnables model.initServices.clock "#t#t"/>
</#if>
<#if model.initServices[gpio]??>
#t#t/**${model.initServices[gpio].comments?replace("\n", "\n#t#t")}
#t#t*/
<#list model.initServices[gpio].methods as method>
<@call method model "#t#t"/>
</#list>
</#if>
<#if model.initServices[dma]?? && model.initServices[dma]?has_content>

#t#t/* Peripheral DMA init*/
<#list model.initServices[dma] as request>
<@calls request "#t#t"/>
<#list dmaLinks(request) as link>
#t#t__HAL_LINKDMA(${handle},${link},hdma_${request.instanceName?lower_case});
</#list>
</#list>
</#if>
<#if model.initServices.nvic?? && model.initServices.nvic?has_content>

#t#t/* Peripheral interrupt init*/
<@nvicInit model.initServices.nvic "#t#t"/>
</#if>
#t}
</#macro>

<#macro mspDeInitBranch model instance handle gpio="gpio" dma="dma">
#tif(${handle}->Instance==${instance})
#t{
<#if model.deInitServices.clock??>
#t#t/* Peripheral clock disable */
<@clockEnables model.deInitServices.clock?replace("_ENABLE", "_DISABLE") "#t#t"/>
</#if>
<#if model.deInitServices[gpio]??>
<#list model.deInitServices[gpio].methods as method>
<@call method model "#t#t"/>
</#list>
</#if>
<#if model.deInitServices[dma]??>
<#list model.deInitServices[dma] as h>
#t#tHAL_DMA_DeInit(&${h?split(" ")?last});
</#list>
</#if>
<#if model.deInitServices.nvic??>
<#list model.deInitServices.nvic as v>
#t#tHAL_NVIC_DisableIRQ(${v.vector});
</#list>
</#if>
#t}
</#macro>

<#-- the C type of the handle of the instances of one HAL mode -->
<#function handleType ipData halMode>
<#list ipData.configModelList as model>
<#if model.halMode == halMode && globalArgs(model)?has_content><#return globalArgs(model)[0].typeName></#if>
</#list>
<#return halMode + "_HandleTypeDef">
</#function>

<#-- the MSP init/deinit of the instances of one HAL mode -->
<#macro msp ipData halMode>
<#local type = handleType(ipData, halMode)>
<#local handle = "h" + type?keep_before("_")?lower_case>
void HAL_${halMode}_MspInit(${type}* ${handle})
{
<#list ipData.configModelList as model>
<#if model.halMode == halMode && model.initServices.gpio??>
#tGPIO_InitTypeDef GPIO_InitStruct;
<#break>
</#if>
</#list>
<#list ipData.configModelList as model>
<#if model.halMode == halMode>
<@mspInitBranch model cInstance(model) handle/>
</#if>
</#list>
}

void HAL_${halMode}_MspDeInit(${type}* ${handle})
{
<#list ipData.configModelList as model>
<#if model.halMode == halMode>
<@mspDeInitBranch model cInstance(model) handle/>
</#if>
</#list>
}
</#macro>

<#-- the HAL modes of the instances of an IP that have a handle, each once -->
<#function halModes ipData>
<#local modes = []>
<#list ipData.configModelList as model>
<#if model.halMode != "" && globalArgs(model)?has_content && !modes?seq_contains(model.halMode)><#local modes = modes + [model.halMode]></#if>
</#list>
<#return modes>
</#function>

<#-- the handle a vector's IRQ handler works on, e.g. huart1 for USART1_IRQn -->
<#function vectorHandle v instance>
<#return v.dataInstance + instance?replace("^\\D+", "", "r")>
</#function>

<#-- external handles and the handler of each enabled interrupt vector -->
<#function handlerCode v>
<#if v.halHandler?contains(";")><#return v.halHandler></#if>
<#local code = "">
<#if v.halHandler?has_content>
<#list v.ipName?split(",") as inst>
<#if supportedIps?seq_contains(inst)><#local code = code + v.halHandler + "(&" + vectorHandle(v, inst) + ");"></#if>
</#list>
</#if>
<#return code>
</#function>

<#macro interruptHandlers>
/* External variables --------------------------------------------------------*/
<#local seen = []>
<#list nvic as v>
<#list handlerCode(v)?matches("HAL_(\\w+?)_IRQHandler\\(&(\\w+)\\)") as m>
<#if !seen?seq_contains(m?groups[2])>
extern ${m?groups[1]}_HandleTypeDef ${m?groups[2]};
<#local seen = seen + [m?groups[2]]>
</#if>
</#list>
</#list>

/******************************************************************************/
/*            Cortex-M Processor Interruption and Exception Handlers         */
/******************************************************************************/
<#list nvic as v>

/**
* ${v.comment}
*/
void ${v.irqHandler}(void)
{
<#if handlerCode(v)?has_content>
#t${handlerCode(v)?replace(");HAL_", ");\n#tHAL_")}
</#if>
}
</#list>
</#macro>

<#-- the interrupt service routines file of a family (STM32F1, STM32F4) -->
<#macro interruptFile family>
<#local prefix = family?lower_case + "xx">
/**
  ******************************************************************************
  * @file    ${prefix}_it.c
  * @date    ${date}
  * @brief   Interrupt Service Routines.
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"
#include "${prefix}.h"
<#if FREERTOS??>
#include "FreeRTOS.h"
#include "task.h"
</#if>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@interruptHandlers/>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
</#macro>

<#-- the HAL configuration header: the modules in use, the oscillator values and the system settings -->
<#macro halConf family>
<#local prefix = family?lower_case + "xx_hal">
<#-- the HAL modules of the family: those in use are enabled, with the ones every project needs -->
<#local known = ["ADC", "CAN", "CRC", "DAC", "ETH", "I2C", "I2S", "IRDA", "IWDG", "NAND", "NOR", "PCCARD", "PCD", "HCD", "RTC", "SD", "SMARTCARD", "SPI", "SRAM", "TIM", "UART", "USART", "WWDG"]>
<#if family == "STM32F4"><#local known = known + ["CRYP", "DCMI", "DMA2D", "HASH", "LTDC", "RNG", "SAI", "SDRAM"]><#else><#local known = known + ["CEC"]></#if>
<#local enabled = ["RCC", "CORTEX", "FLASH", "PWR", "GPIO", "DMA"]>
<#list modules as m><#if known?seq_contains(m) && !enabled?seq_contains(m)><#local enabled = enabled + [m]></#if></#list>
/**
  ******************************************************************************
  * @file    ${halConfFile}
  * @date    ${date}
  * @brief   HAL configuration file.
  ******************************************************************************
  */

#ifndef __${family}xx_HAL_CONF_H
#define __${family}xx_HAL_CONF_H

#ifdef __cplusplus
 extern "C" {
#endif

/* ########################## Module Selection ############################## */
#define HAL_MODULE_ENABLED
<#list enabled as m>
#define HAL_${m}_MODULE_ENABLED
</#list>

/* ########################## Oscillator Values adaptation ####################*/
#if !defined  (HSE_VALUE)
  #define HSE_VALUE    ((uint32_t)${(hse_value!"8000000")?keep_before(".")}) /*!< Value of the External oscillator in Hz */
#endif /* HSE_VALUE */

#if !defined  (HSE_STARTUP_TIMEOUT)
  #define HSE_STARTUP_TIMEOUT    ((uint32_t)5000)   /*!< Time out for HSE start up, in ms */
#endif /* HSE_STARTUP_TIMEOUT */

#if !defined  (HSI_VALUE)
  #define HSI_VALUE    ((uint32_t)${(hsi_value!"16000000")?keep_before(".")}) /*!< Value of the Internal oscillator in Hz*/
#endif /* HSI_VALUE */
<#if external_clock_value?? && external_clock_value?has_content>

#if !defined  (EXTERNAL_CLOCK_VALUE)
  #define EXTERNAL_CLOCK_VALUE    ((uint32_t)${external_clock_value?keep_before(".")}) /*!< Value of the external clock in Hz*/
#endif /* EXTERNAL_CLOCK_VALUE */
</#if>

/* ########################### System Configuration ######################### */
#define  VDD_VALUE                    ((uint32_t)${vdd_value!"3300"}) /*!< Value of VDD in mv */
#define  TICK_INT_PRIORITY            ((uint32_t)0x0F) /*!< tick interrupt priority */
#define  USE_RTOS                     0
#define  PREFETCH_ENABLE              ${PREFETCH_ENABLE!"1"}
<#if family == "STM32F4">
#define  INSTRUCTION_CACHE_ENABLE     ${INSTRUCTION_CACHE_ENABLE!"1"}
#define  DATA_CACHE_ENABLE            ${DATA_CACHE_ENABLE!"1"}
</#if>

/* ########################## Assert Selection ############################## */
/* #define USE_FULL_ASSERT    1 */

/* Includes ------------------------------------------------------------------*/
<#list enabled as m>
#ifdef HAL_${m}_MODULE_ENABLED
  #include "${prefix}_${m?lower_case}.h"
#endif /* HAL_${m}_MODULE_ENABLED */
</#list>

/* Exported macro ------------------------------------------------------------*/
#ifdef  USE_FULL_ASSERT
  #define assert_param(expr) ((expr) ? (void)0 : assert_failed((uint8_t *)__FILE__, __LINE__))
  void assert_failed(uint8_t* file, uint32_t line);
#else
  #define assert_param(expr) ((void)0)
#endif /* USE_FULL_ASSERT */

#ifdef __cplusplus
}
#endif

#endif /* __${family}xx_HAL_CONF_H */
</#macro>

<#-- MX_GPIO_Init: port clocks and the set-up of the pins of no peripheral (data: datas, clock) -->
<#macro gpioInit storage="">
<#list datas as pinout>
<#if pinout.ipName == "gpio">
/** ${pinout.comments}
*/
${storage}void MX_GPIO_Init(void)
{
<@localStructs pinout.methods/>

#t/* GPIO Ports Clock Enable */
<#list clock as c>
<#if c?has_content>
#t${c}();
</#if>
</#list>
<#list pinout.methods as method>

<@call method pinout.pins[0]/>
</#list>

}
</#if>
</#list>
</#macro>

<#-- the handles of the memory to memory DMA requests (data: variables) -->
<#macro dmaHandles prefix="">
<#if variables??>
<#list variables as v>
${prefix}${v.value} ${v.name};
</#list>
</#if>
</#macro>

<#-- MX_DMA_Init: controller clocks and memory to memory requests (data: clocks, datas) -->
<#macro dmaInit storage="">
/**
  * Enable the DMA controllers clocks
<#list datas as request>
  * Configure the memory to memory request ${request.instanceName}
</#list>
  */
${storage}void MX_DMA_Init(void)
{
#t/* DMA controller clock enable */
<#local enables = []>
<#list clocks![] as c>
<#list c?split(";") as e><#if e?trim != "" && !enables?seq_contains(e?trim)><#local enables = enables + [e?trim]></#if></#list>
</#list>
<#list enables as e>
#t${e}();
</#list>
<#list datas as request>

#t/* Configure the memory to memory request ${request.instanceName} */
<@calls request/>
</#list>

}
</#macro>

<#-- each SAI block has its handle, e.g. hsai_BlockA1 for SAI1_Block_A (data: IPdatas) -->
<#function saiBlock config><#return (config.modeId!"")?starts_with("SAI_B")?then("B", "A")></#function>

<#macro saiHandles prefix="">
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#list model.configs as config>
${prefix}SAI_HandleTypeDef hsai_Block${saiBlock(config)}${model.instIndex};
</#list>
<#list model.dmaHandel as h>
${prefix}${h};
</#list>
</#list>
</#list>
</#macro>

<#macro saiInit storage="">
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
/* ${model.instanceName} init function */
${storage}void ${initName(model)}(void)
{
<#list model.configs as config>

#t/* ${model.instanceName} block ${saiBlock(config)} */
#thsai_Block${saiBlock(config)}${model.instIndex}.Instance = ${model.instanceName}_Block_${saiBlock(config)};
<#list config.libMethod as method>
<@call method=method model=model handle=("hsai_Block" + saiBlock(config) + model.instIndex)/>
</#list>
</#list>
}

</#list>
</#list>
</#macro>

<#macro saiMsp>
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
void HAL_SAI_MspInit(SAI_HandleTypeDef* hsai)
{
#tGPIO_InitTypeDef GPIO_InitStruct;
<#list ["A", "B"] as b>
<@mspInitBranch model=model instance=(model.instanceName + "_Block_" + b) handle="hsai" gpio=("gpio" + b) dma=("dma" + b)/>
</#list>
}

void HAL_SAI_MspDeInit(SAI_HandleTypeDef* hsai)
{
<#list ["A", "B"] as b>
<@mspDeInitBranch model=model instance=(model.instanceName + "_Block_" + b) handle="hsai" gpio=("gpio" + b) dma=("dma" + b)/>
</#list>
}
</#list>
</#list>
</#macro>

<#-- FMC/FSMC (templates of the FMC plug-in): each memory has a handle of its own, named after
     the memory's number, the digit its parameters end with (hsram1, hsdram2) -->
<#function fmcMemory arg>
<#list arg.argument![] as m>
<#if isStruct(m)>
<#local n = fmcMemory(m)>
<#if n != ""><#return n></#if>
<#elseif (m.parameterName!"")?matches(".*\\d")>
<#return m.parameterName?replace("^.*\\D", "", "r")>
</#if>
</#list>
<#return "">
</#function>

<#-- SRAM or SDRAM: the memory kind a HAL_<kind>_Init call sets up -->
<#function fmcKind method>
<#return method.name?remove_beginning("HAL_")?remove_ending("_Init")>
</#function>

<#function fmcKinds model>
<#local kinds = []>
<#list model.configs as config>
<#list config.libMethod as method>
<#if !kinds?seq_contains(fmcKind(method))><#local kinds = kinds + [fmcKind(method)]></#if>
</#list>
</#list>
<#return kinds>
</#function>

<#function fmcHandles model>
<#local handles = []>
<#list model.configs as config>
<#list config.libMethod as method>
<#list method.arguments![] as arg>
<#if isStruct(arg) && arg.context == "global" && !handles?seq_contains(arg.typeName + " " + arg.name + fmcMemory(arg))>
<#local handles = handles + [arg.typeName + " " + arg.name + fmcMemory(arg)]>
</#if>
</#list>
</#list>
</#list>
<#return handles>
</#function>

<#macro fmcHandleDeclarations prefix="">
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#list fmcHandles(model) as h>
${prefix}${h};
</#list>
</#list>
</#list>
</#macro>

<#-- MX_FMC_Init: one HAL_<kind>_Init call a memory, its handle on the controller's device -->
<#macro fmcInit storage="">
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
/* ${model.instanceName} initialization function */
${storage}void ${initName(model)}(void)
{
<@localStructs model.methods/>
<#list model.configs as config>
<#list config.libMethod as method>
<#local kind = fmcKind(method) var = {}>
<#list method.arguments![] as arg>
<#if isStruct(arg)><#local var = var + {arg.name: (arg.context == "global")?then(arg.name + fmcMemory(arg), arg.name)}></#if>
</#list>

#t/** Perform the ${config.comments} memory initialization sequence
#t*/
<#list method.arguments![] as arg>
<#if isStruct(arg)>
<#if arg.context == "global">
<#if kind == "SDRAM">
#t${var[arg.name]}.Instance = ${model.instanceName}_SDRAM_DEVICE;
<#else>
#t${var[arg.name]}.Instance = ${model.instanceName}_NORSRAM_DEVICE;
#t${var[arg.name]}.Extended = ${model.instanceName}_NORSRAM_EXTENDED_DEVICE;
</#if>
</#if>
<@members arg.argument![] var[arg.name] "#t"/>
</#if>
</#list>
#t${method.name}(<#list method.arguments![] as arg><#if isStruct(arg)>&${var[arg.name]}<#else>${arg.value!"0"}</#if><#sep>, </#list><#if kind != "SDRAM">, NULL</#if>);
</#list>
</#list>
}
</#list>
</#list>
</#macro>

<#-- the MSP of the memories: the controller's clock and pins are set up (and released) once for all -->
<#macro fmcMsp>
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#local fmc = model.instanceName>
static uint32_t ${fmc}_Initialized = 0;

static void HAL_${fmc}_MspInit(void)
{
<#if model.initServices.gpio??>
#tGPIO_InitTypeDef GPIO_InitStruct;
</#if>
#tif (${fmc}_Initialized) {
#t#treturn;
#t}
#t${fmc}_Initialized = 1;
<#if model.initServices.clock??>
#t/* Peripheral clock enable */
<@clockEnables model.initServices.clock "#t"/>
</#if>
<#if model.initServices.gpio??>
#t/**${model.initServices.gpio.comments?replace("\n", "\n#t")}
#t*/
<#list model.initServices.gpio.methods as method>
<@call method model "#t"/>
</#list>
</#if>
}
<#list fmcKinds(model) as kind>

void HAL_${kind}_MspInit(${kind}_HandleTypeDef* h${kind?lower_case})
{
#tHAL_${fmc}_MspInit();
}
</#list>

static uint32_t ${fmc}_DeInitialized = 0;

static void HAL_${fmc}_MspDeInit(void)
{
#tif (${fmc}_DeInitialized) {
#t#treturn;
#t}
#t${fmc}_DeInitialized = 1;
<#if model.deInitServices.clock??>
#t/* Peripheral clock disable */
<@clockEnables model.deInitServices.clock?replace("_ENABLE", "_DISABLE") "#t"/>
</#if>
<#if model.deInitServices.gpio??>
<#list model.deInitServices.gpio.methods as method>
<@call method model "#t"/>
</#list>
</#if>
}
<#list fmcKinds(model) as kind>

void HAL_${kind}_MspDeInit(${kind}_HandleTypeDef* h${kind?lower_case})
{
#tHAL_${fmc}_MspDeInit();
}
</#list>
</#list>
</#list>
</#macro>
