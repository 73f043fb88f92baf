/**
  ******************************************************************************
  * File Name          : ${family?lower_case}xx_hal_msp.c
  * Date               : ${date}
  * Description        : MCU specific package (MSP) initialization and de-initialization
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "${family?lower_case}xx_hal.h"

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#list model.dmaHandel as h>
extern ${h};
</#list>
</#list>
</#list>

/**
  * Initializes the Global MSP.
  */
void HAL_MspInit(void)
{
#t/* USER CODE BEGIN 1 */

#t/* USER CODE END 1 */
}

<#list IPdatas as ipData>
<#list common.halModes(ipData) as halMode>
<@common.msp ipData halMode/>

</#list>
</#list>
<#include "Src/sai_msp.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FMC_MSP.tmp" parse=false ignore_missing=true>
<#include "Src/mx_FSMC_MSP.tmp" parse=false ignore_missing=true>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
