/**
  ******************************************************************************
  * File Name          : main.c
  * Date               : ${date}
  * Description        : Main program body
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"
<#if !HALCompliant??>
<#list ips as ip>
<#if ip != "NVIC" && ip != "FATFS" && ip != "FREERTOS">
#include "${ip?lower_case}.h"
</#if>
</#list>
</#if>
<#if FREERTOS??>
#include "FreeRTOS.h"
#include "task.h"
</#if>
<#include "Src/fatfs_inc.tmp" parse=false ignore_missing=true>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

/* Private variables ---------------------------------------------------------*/
<#include "Src/fatfs_vars.tmp" parse=false ignore_missing=true>
<#include "Src/freertos_vars.tmp" parse=false ignore_missing=true>
<#if HALCompliant??>
<#include "Src/dma_GV.tmp" parse=false ignore_missing=true>
<#include "Src/sai_GV.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FMC_GV.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FSMC_GV.tmp" parse=false ignore_missing=true>
<#list Peripherals as ipDatas>
<#list ipDatas![] as ipData>
<#if ipData.ipName != "SAI">
<#list ipData.configModelList as model>
<@common.handles model/>
<#list model.dmaHandel as h>
${h};
</#list>
</#list>
</#if>
</#list>
</#list>
</#if>

/* Private function prototypes -----------------------------------------------*/
void SystemClock_Config(void);
<#if HALCompliant??>
<#list voids as v>
static void ${v}(void);
</#list>
</#if>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */

<#include "Src/fatfs_HalInit.tmp" parse=false ignore_missing=true>
<#include "Src/freertos_HalInit.tmp" parse=false ignore_missing=true>
int main(void)
{

#t/* USER CODE BEGIN 2 */

#t/* USER CODE END 2 */

#t/* MCU Configuration----------------------------------------------------------*/

#t/* Reset of all peripherals, Initializes the Flash interface and the Systick. */
#tHAL_Init();
<#if priorityGroup??>
#tHAL_NVIC_SetPriorityGrouping(${priorityGroup});
</#if>

#t/* Configure the system clock */
#tSystemClock_Config();

#t/* Initialize all configured peripherals */
<#list voids as v>
#t${v}();
</#list>
<#if middlewareVoids??>
<#list middlewareVoids as v>
#t${v}();
</#list>
</#if>

#t/* USER CODE BEGIN 3 */

#t/* USER CODE END 3 */
<#if FREERTOS??>

#t/* Start scheduler */
#tvTaskStartScheduler();
</#if>

#t/* Infinite loop */
#twhile (1)
#t{
#t/* USER CODE BEGIN 4 */

#t/* USER CODE END 4 */
#t}

}

/** System Clock Configuration
*/
void SystemClock_Config(void)
{
<#if clockConfig??>
<#list clockConfig as clock>
<@common.localStructs clock.methods/>
</#list>
</#if>
<#if FamilyName == "STM32F4">

#t__PWR_CLK_ENABLE();
#t__HAL_PWR_VOLTAGESCALING_CONFIG(PWR_REGULATOR_VOLTAGE_SCALE1);
</#if>
<#if clockConfig??>
<#list clockConfig as clock>
<#list clock.methods as method>

<@common.call method clock/>
</#list>
</#list>
</#if>

}
<#if HALCompliant??>
<#list Peripherals as ipDatas>
<#list ipDatas![] as ipData>
<#if ipData.ipName != "SAI">
<#list ipData.configModelList as model>

/* ${model.instanceName} init function */
void ${common.initName(model)}(void)
{
<@common.localStructs model.methods/>
<@common.calls model/>
}
</#list>
</#if>
</#list>
</#list>
<#include "Src/sai_init.tmp" parse=false ignore_missing=true>
<#include "Src/gpio.tmp" parse=false ignore_missing=true>
<#include "Src/dma.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FMC_HC.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FSMC_HC.tmp" parse=false ignore_missing=true>
</#if>

/* USER CODE BEGIN 5 */

/* USER CODE END 5 */
